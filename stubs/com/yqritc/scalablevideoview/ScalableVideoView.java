/* Replacement for yqritc's ScalableVideoView library (not served by any registry): a TextureView playing through MediaPlayer. */
package com.yqritc.scalablevideoview;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * Plays a raw resource through a MediaPlayer drawn on this view's SurfaceTexture. Whenever the
 * video or view size changes, it scales the video to CENTER_TOP_CROP, the only type here, once a
 * type is set and all sizes are nonzero. Detaching releases the player.
 */
public class ScalableVideoView extends TextureView {

    private final MediaPlayer player = new MediaPlayer();
    private ScalableType scalableType;

    public ScalableVideoView(Context context) {
        this(context, null);
    }

    public ScalableVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player.setOnVideoSizeChangedListener((mp, width, height) -> applyScale());
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                player.setSurface(new Surface(texture));
                applyScale();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                applyScale();
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
    }

    public void setRawData(int rawRes) throws IOException {
        try (AssetFileDescriptor afd = getResources().openRawResourceFd(rawRes)) {
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        }
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    public void setScalableType(ScalableType scalableType) {
        this.scalableType = scalableType;
        applyScale();
    }

    public void prepare() throws IOException {
        player.prepare();
        applyScale();
    }

    public void start() {
        player.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        player.release();
    }

    // CENTER_TOP_CROP: fill the view keeping the video's aspect, centred horizontally, anchored at the top.
    private void applyScale() {
        int videoWidth = player.getVideoWidth();
        int videoHeight = player.getVideoHeight();
        int width = getWidth();
        int height = getHeight();
        if (scalableType == null || videoWidth == 0 || videoHeight == 0 || width == 0 || height == 0) {
            return;
        }
        float scale = Math.max((float) width / videoWidth, (float) height / videoHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(videoWidth * scale / width, videoHeight * scale / height, width / 2f, 0);
        setTransform(matrix);
    }
}
