package code.widget;

import com.hw.photomovie.MovieFilter;

/**
 * A row of the filter panel.
 */
public class FilterItem {
    private final String name;
    private final MovieFilter type;

    public FilterItem(String name, MovieFilter type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public MovieFilter getType() {
        return type;
    }
}
