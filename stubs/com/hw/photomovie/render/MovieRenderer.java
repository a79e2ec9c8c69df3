// Stand-in for PhotoMovie's movie renderer (library not served): keeps the painter and the viewport, draws nothing.
package com.hw.photomovie.render;

import android.graphics.Rect;

import com.hw.photomovie.segment.MovieSegment;

import java.util.List;

public abstract class MovieRenderer<T> {

    protected T mPainter;
    private final Rect mViewport = new Rect();

    public abstract void drawFrame(int elapsedTime);

    protected void drawMovieFrame(int elapsedTime) {
        // Nothing to draw.
    }

    public MovieRenderer<T> setPainter(T painter) {
        mPainter = painter;
        return this;
    }

    public void setMovieViewport(int left, int top, int right, int bottom) {
        mViewport.set(left, top, right, bottom);
    }

    /**
     * A copy of the viewport last set.
     */
    public Rect getMovieViewport() {
        return new Rect(mViewport);
    }

    public abstract void release(List<MovieSegment<T>> movieSegments);

    public abstract void release();
}
