package code.widget;

import com.hw.photomovie.MovieTransition;

/**
 * A row of the transition panel.
 */
public class TransferItem extends MovieMenuItem<MovieTransition> {

    public TransferItem(String name, MovieTransition type) {
        super(name, type);
    }
}
