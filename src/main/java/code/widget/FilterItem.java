package code.widget;

import com.hw.photomovie.MovieFilter;

/**
 * A row of the filter panel.
 */
public class FilterItem extends MovieMenuItem<MovieFilter> {

    public FilterItem(String name, MovieFilter type) {
        super(name, type);
    }
}
