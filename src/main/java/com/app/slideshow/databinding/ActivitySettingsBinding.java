/*
 * Holds the views of the settings screen, looked up once by id when the mapper builds this binding
 * for activity_settings.
 */
package com.app.slideshow.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.app.slideshow.R;

import my.core.databinding.PlainBinding;

public class ActivitySettingsBinding extends PlainBinding {
    public final View settingsIcBack;
    public final View icSettingsLeftFeedback;
    public final View icSettingsLeftMoreApp;
    public final View icSettingsLeftPolicy;
    public final View icSettingsLeftRmAds;
    /**
     * The same ids the home binding uses, found here under this layout's own root.
     */
    public final View homeIcIap;
    public final View homeIcMoreApp;
    /**
     * The only field typed as a layout, so callers can add children to it without a cast.
     */
    public final LinearLayout llSettingsNativeAd;

    public ActivitySettingsBinding(DataBindingComponent component, View root) {
        // Runs the base constructor with the root, then fills the eight fields in declaration
        // order.
        super(component, root);
        settingsIcBack = root.findViewById(R.id.settings_ic_back);
        icSettingsLeftFeedback = root.findViewById(R.id.ic_settings_left_feedback);
        icSettingsLeftMoreApp = root.findViewById(R.id.ic_settings_left_more_app);
        icSettingsLeftPolicy = root.findViewById(R.id.ic_settings_left_policy);
        icSettingsLeftRmAds = root.findViewById(R.id.ic_settings_left_rm_ads);
        homeIcIap = root.findViewById(R.id.home_ic_iap);
        homeIcMoreApp = root.findViewById(R.id.home_ic_more_app);
        llSettingsNativeAd = root.findViewById(R.id.ll_settings_native_ad);
    }
}
