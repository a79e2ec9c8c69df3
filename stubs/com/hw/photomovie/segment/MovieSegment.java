// Stand-in for PhotoMovie's movie segment (library not served): a part of a movie drawn by a painter of type T; it holds nothing, as nothing is drawn.
package com.hw.photomovie.segment;

public class MovieSegment<T> {
}
