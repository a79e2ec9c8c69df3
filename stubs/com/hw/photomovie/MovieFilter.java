// Stand-in for PhotoMovie's filter types (library not served): names a colour filter; nothing applies it.
package com.hw.photomovie;

public enum MovieFilter {
    NONE, GRAY, SEPIA, WARM, COOL, VIGNETTE
}
