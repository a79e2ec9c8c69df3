// Stand-in for PhotoMovie's movie model (library not served): the photos, transition and filter of a slideshow.
package com.hw.photomovie;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhotoMovie {

    private final List<String> mPhotos;
    private final MovieTransition mTransition;
    private MovieFilter mFilter = MovieFilter.NONE;

    /**
     * The transition is fixed for the movie: another transition needs a new movie.
     */
    public PhotoMovie(List<String> photos, MovieTransition transition) {
        mPhotos = new ArrayList<>(photos);
        mTransition = transition;
    }

    public List<String> getPhotos() {
        return Collections.unmodifiableList(mPhotos);
    }

    public MovieTransition getTransition() {
        return mTransition;
    }

    public MovieFilter getFilter() {
        return mFilter;
    }

    public void setFilter(MovieFilter filter) {
        mFilter = filter;
    }
}
