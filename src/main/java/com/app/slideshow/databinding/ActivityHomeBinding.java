/*
 * Holds the views of the home screen, looked up once by id when the mapper builds this binding for
 * activity_home.
 */
package com.app.slideshow.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.app.slideshow.R;

import my.core.databinding.PlainBinding;

public class ActivityHomeBinding extends PlainBinding {
    /**
     * Typed ImageView, unlike the other buttons, so callers can use its image methods without a
     * cast.
     */
    public final ImageView homeIcIap;
    public final View homeIcAbout;
    public final View homeIcMoreApp;
    public final View homeIcMyVideo;
    public final View homeIcSettings;
    public final View homeIcSlideShow;
    public final LinearLayout llHomeNativeAd;

    public ActivityHomeBinding(DataBindingComponent component, View root) {
        // Each lookup searches under root only and runs once; since the fields are final, an id
        // the layout lacks leaves its field null for the life of the binding.
        super(component, root);
        homeIcIap = root.findViewById(R.id.home_ic_iap);
        homeIcAbout = root.findViewById(R.id.home_ic_about);
        homeIcMoreApp = root.findViewById(R.id.home_ic_more_app);
        homeIcMyVideo = root.findViewById(R.id.home_ic_my_video);
        homeIcSettings = root.findViewById(R.id.home_ic_settings);
        homeIcSlideShow = root.findViewById(R.id.home_ic_slide_show);
        llHomeNativeAd = root.findViewById(R.id.ll_home_native_ad);
    }
}
