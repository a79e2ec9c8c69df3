// Stand-in for PhotoMovie's MP4 recorder (library not served): writes a small text placeholder to the output path instead of encoding, then reports on the main looper.
package com.hw.photomovie;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.FileWriter;
import java.io.IOException;

public class MovieRecorder {

    public interface OnRecordListener {
        void onRecordFinish(boolean success);
    }

    private final PhotoMovie mMovie;
    private final int mWidth;
    private final int mHeight;
    private Uri mMusic;
    private String mOutputPath;

    public MovieRecorder(PhotoMovie movie, int width, int height) {
        mMovie = movie;
        mWidth = width;
        mHeight = height;
    }

    public void setMusic(Uri music) {
        mMusic = music;
    }

    /**
     * Writes the placeholder (what would have been encoded, one line each) to outputPath and
     * posts the result to the listener on the main looper.
     */
    public void record(String outputPath, final OnRecordListener listener) {
        mOutputPath = outputPath;
        boolean success;
        try (FileWriter writer = new FileWriter(outputPath)) {
            writer.write("placeholder movie " + mWidth + "x" + mHeight + "\n"
                    + "photos=" + mMovie.getPhotos() + "\n"
                    + "filter=" + mMovie.getFilter() + "\n"
                    + "transition=" + mMovie.getTransition() + "\n"
                    + "music=" + mMusic + "\n");
            success = true;
        } catch (IOException e) {
            success = false;
        }
        final boolean result = success;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRecordFinish(result);
            }
        });
    }

    public PhotoMovie getMovie() {
        return mMovie;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public Uri getMusic() {
        return mMusic;
    }

    public String getOutputPath() {
        return mOutputPath;
    }
}
