package code.widget;

import com.hw.photomovie.MovieTransition;

/**
 * A row of the transition panel.
 */
public class TransferItem {
    private final String name;
    private final MovieTransition type;

    public TransferItem(String name, MovieTransition type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public MovieTransition getType() {
        return type;
    }
}
