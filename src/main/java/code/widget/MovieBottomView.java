/*
 * Inflates its four buttons into itself and sends each click to a single MovieBottomCallback
 * through one shared listener, which chooses the call by the clicked view's id.
 */
package code.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.app.slideshow.R;

/**
 * The editor's bottom bar: music, transition, filter and slide manager buttons.
 */
public class MovieBottomView extends LinearLayout {

    /**
     * Must be set with setCallback before the first click, because the listener calls it directly.
     */
    private MovieBottomCallback mCallback;

    public MovieBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set before inflating, so the four buttons are laid out in a row.
        setOrientation(HORIZONTAL);
        // attachToRoot is true, which puts the buttons inside this view so the findViewById calls
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.movie_bottom_view, this, true);

        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any id not matched falls to onSlideManagerClick; only the four ids in the loop
                // below carry this listener, so that case is movie_bottom_slide_manager.
                int id = v.getId();
                if (id == R.id.movie_bottom_music) mCallback.onMusicClick();
                else if (id == R.id.movie_bottom_transfer) mCallback.onTransferClick();
                else if (id == R.id.movie_bottom_filter) mCallback.onFilterClick();
                else mCallback.onSlideManagerClick();
            }
        };
        // One listener serves all four buttons.
        for (int id : new int[]{R.id.movie_bottom_music, R.id.movie_bottom_transfer, R.id.movie_bottom_filter, R.id.movie_bottom_slide_manager}) {
            findViewById(id).setOnClickListener(onClick);
        }
    }

    public void setCallback(MovieBottomCallback callback) {
        mCallback = callback;
    }

    public interface MovieBottomCallback {
        void onMusicClick();

        void onTransferClick();

        void onFilterClick();

        void onSlideManagerClick();
    }
}
