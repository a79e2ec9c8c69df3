// Stand-in for PhotoMovie's GL texture view (library not served): a plain TextureView that renders nothing.
package com.hw.photomovie.render;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import com.hw.photomovie.MoviePlayer;

public class GLTextureView extends TextureView {

    private MoviePlayer mPlayer;

    public GLTextureView(Context context) {
        super(context);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPause() {
        // No GL thread to stop.
    }

    public void onResume() {
        // No GL thread to restart.
    }

    /**
     * The player bound to this view, or null when none is (or after it was released).
     */
    public MoviePlayer getPlayer() {
        return mPlayer;
    }

    public void setPlayer(MoviePlayer player) {
        mPlayer = player;
    }
}
