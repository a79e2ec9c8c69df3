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

    private MovieBottomCallback mCallback;

    public MovieBottomView(Context context) {
        this(context, null);
    }

    public MovieBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.movie_bottom_view, this, true);

        findViewById(R.id.movie_bottom_music).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onMusicClick();
                }
            }
        });
        findViewById(R.id.movie_bottom_transfer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onTransferClick();
                }
            }
        });
        findViewById(R.id.movie_bottom_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onFilterClick();
                }
            }
        });
        findViewById(R.id.movie_bottom_slide_manager).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onSlideManagerClick();
                }
            }
        });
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
