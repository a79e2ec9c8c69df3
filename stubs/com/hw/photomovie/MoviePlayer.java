// Stand-in for PhotoMovie's movie player (library not served): bound to a GLTextureView, keeps the movie and music it is given and whether it plays; shows and sounds nothing.
package com.hw.photomovie;

import android.content.Context;
import android.net.Uri;

import com.hw.photomovie.render.GLTextureView;

public class MoviePlayer {

    private GLTextureView mView;
    private PhotoMovie mMovie;
    private Uri mMusic;
    private boolean mStarted;
    private boolean mPlaying;

    public MoviePlayer(GLTextureView view) {
        mView = view;
        mView.setPlayer(this);
    }

    /**
     * Replaces the movie; it stays stopped until start().
     */
    public void setMovie(PhotoMovie movie) {
        mMovie = movie;
        mStarted = false;
        mPlaying = false;
    }

    public PhotoMovie getMovie() {
        return mMovie;
    }

    public void setMusic(Context context, Uri music) {
        mMusic = music;
    }

    public Uri getMusic() {
        return mMusic;
    }

    public void start() {
        mStarted = mMovie != null;
        mPlaying = mStarted;
    }

    public void pause() {
        mPlaying = false;
    }

    /**
     * Plays again only a movie that was started.
     */
    public void resume() {
        mPlaying = mStarted;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    /**
     * Unbinds from the view; the player is not used after this.
     */
    public void release() {
        mPlaying = false;
        mStarted = false;
        mMovie = null;
        if (mView != null) {
            mView.setPlayer(null);
            mView = null;
        }
    }
}
