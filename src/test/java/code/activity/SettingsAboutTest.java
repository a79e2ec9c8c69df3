/*
 * Drives the Settings and About screens under Robolectric and checks where each header button
 * leads. Both tests turn on ad fill, start the screen through AppHost and compare the class that
 * AppHost.opened reports for each icon. Each then ends with the shared helper, which opens the
 * feedback dialog, waits for a banner and presses Back. The settings test also follows the policy
 * button into TeamPolicyActivity and reads the URL its WebView loaded.
 */
package code.activity;

import static code.AppHost.next;
import static code.AppHost.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;

import code.AppHost;
import code.ads.SlideIAP;
import code.ads.SlideMoreApp;

import com.app.slideshow.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import core.activities.TeamPolicyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Settings and About buttons, their banners and Back.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsAboutTest {

    /**
     * MobileAds.fillForTests is static and both tests set it to true, so it is put back after each
     * test to keep fill from carrying into later tests in the same process.
     */
    @After
    public void noFill() {
        MobileAds.fillForTests = false;
    }

    /** Feedback opens the rate dialog; the banner zone gets a filled banner; Back closes. */
    private static void feedbackBannerAndBack(Activity screen, int feedback, int zone, int back) {
        screen.findViewById(feedback).performClick();
        // getLatestDialog returns the dialog shown most recently, so this relies on the feedback
        // click opening one at once. The rtb_rate check tells the rate dialog apart from any other
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && dialog.findViewById(R.id.rtb_rate) != null);
        dialog.dismiss();
        ViewGroup ad = screen.findViewById(zone);
        // The banner arrives later, so this polls until the zone holds an ad container whose first
        // child is an AdView.
        AppHost.waitUntil(() -> ad.findViewById(R.id.ll_ad_container) != null
                && ((ViewGroup) ad.findViewById(R.id.ll_ad_container)).getChildAt(0) instanceof AdView);
        screen.findViewById(back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void settingsOpensFeedbackPolicyMoreAppsVipAndRemoveAds() {
        MobileAds.fillForTests = true;
        SettingsActivity settings = AppHost.start(SettingsActivity.class);
        assertEquals(SlideMoreApp.class, opened(settings, R.id.ic_settings_left_more_app));
        assertEquals(SlideMoreApp.class, opened(settings, R.id.home_ic_more_app));
        assertEquals(SlideIAP.class, opened(settings, R.id.home_ic_iap));
        assertEquals(SlideIAP.class, opened(settings, R.id.ic_settings_left_rm_ads));
        settings.findViewById(R.id.ic_settings_left_policy).performClick();
        TeamPolicyActivity policy = next();
        // The policy screen's content view holds the WebView as its first child, and the page it
        // last loaded must be the bundled asset.
        WebView page = (WebView) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/pc.html", shadowOf(page).getLastLoadedUrl());
        feedbackBannerAndBack(settings, R.id.ic_settings_left_feedback, R.id.ll_settings_native_ad, R.id.settings_ic_back);
    }

    @Test
    public void aboutOpensFeedbackVipAndMoreApps() {
        MobileAds.fillForTests = true;
        AboutActivity about = AppHost.start(AboutActivity.class);
        assertEquals(SlideIAP.class, opened(about, R.id.home_ic_iap));
        assertEquals(SlideMoreApp.class, opened(about, R.id.home_ic_more_app));
        feedbackBannerAndBack(about, R.id.btn_feedback, R.id.ll_home_native_ad, R.id.about_ic_back);
    }
}
