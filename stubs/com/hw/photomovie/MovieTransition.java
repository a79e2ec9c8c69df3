// Stand-in for PhotoMovie's transition types (library not served): names how one photo changes to the next; nothing animates it.
package com.hw.photomovie;

public enum MovieTransition {
    FADE, SLIDE_LEFT, SLIDE_UP, ZOOM_IN, ROTATE
}
