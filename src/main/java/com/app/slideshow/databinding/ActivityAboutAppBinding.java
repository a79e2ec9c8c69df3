/*
 * Holds the views of the about screen, each looked up once by id in the constructor when the
 * mapper builds this binding for activity_about_app.
 */
package com.app.slideshow.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.app.slideshow.R;

import my.core.databinding.PlainBinding;

public class ActivityAboutAppBinding extends PlainBinding {
    public final View aboutIcBack;
    public final View btnFeedback;
    public final View homeIcIap;
    public final View homeIcMoreApp;
    public final LinearLayout llHomeNativeAd;

    public ActivityAboutAppBinding(DataBindingComponent component, View root) {
        // The root goes to the base class first; each field is then found under that root, and it
        // stays null if the layout has no view with that id.
        super(component, root);
        aboutIcBack = root.findViewById(R.id.about_ic_back);
        btnFeedback = root.findViewById(R.id.btn_feedback);
        homeIcIap = root.findViewById(R.id.home_ic_iap);
        homeIcMoreApp = root.findViewById(R.id.home_ic_more_app);
        llHomeNativeAd = root.findViewById(R.id.ll_home_native_ad);
    }
}
