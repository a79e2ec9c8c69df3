/*
 * Holds the views of the preview screen, looked up once by id when the mapper builds this binding
 * for slide_preview_activity.
 */
package com.app.slideshow.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.databinding.DataBindingComponent;

import com.app.slideshow.R;

import my.core.databinding.PlainBinding;

public class SlidePreviewActivityBinding extends PlainBinding {
    /**
     * Fields are given their own widget types where callers need those methods, as with video,
     * seek bar and time text; the buttons stay plain Views.
     */
    public final VideoView videoView;
    public final View imgPlay;
    public final View imgPause;
    public final SeekBar sbVideo;
    public final TextView tvTimeStart;
    public final View imvBack;
    public final View btnPreviewShare;
    public final View btnPreviewHome;
    public final LinearLayout frameAdx;

    public SlidePreviewActivityBinding(DataBindingComponent component, View root) {
        // Each field is found under root only, and is null if this layout has no view with that
        // id.
        super(component, root);
        videoView = root.findViewById(R.id.video_view);
        imgPlay = root.findViewById(R.id.img_play);
        imgPause = root.findViewById(R.id.img_pause);
        sbVideo = root.findViewById(R.id.sb_video);
        tvTimeStart = root.findViewById(R.id.tv_time_start);
        imvBack = root.findViewById(R.id.imv_back);
        btnPreviewShare = root.findViewById(R.id.btn_preview_share);
        btnPreviewHome = root.findViewById(R.id.btn_preview_home);
        frameAdx = root.findViewById(R.id.frame_adx);
    }
}
