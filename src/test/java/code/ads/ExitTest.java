/*
 * Covers the exit screen that Home's Back opens, and an InterExit subclass whose ad is an
 * interstitial. The banner test waits for an AdView and checks that Back leaves the screen open.
 * It then checks that Yes shows a farewell and starts the launcher after 2.5 s of looper time. The
 * no-ad test builds the screen without fill and checks the empty ad frame and the No button. The
 * interstitial test runs the farewell path once without fill and once with it, then reads a
 * counter from MyCache.
 */
package code.ads;

import static code.AppHost.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import code.AppHost;
import code.activity.HomeActivity;

import com.app.slideshow.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import core.activities.AdInterstitalSplashActivity;
import core.utils.MyCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Home's Back opens the exit screen; its banner, interstitial and error branches.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    /** An exit screen on a dark theme whose ad is an interstitial. */
    public static class InterstitialExit extends InterExit {
        @Override
        protected Component setupComponent() {
            // With this component the confirm text is black, where the exit screen opened from
            // Home shows white, as the tests below check.
            return new Component("Slide_DiscardVideo_Inter_301022", true, "Bye", R.drawable.bg_splash, R.drawable.bg_splash, 0, my.core.R.string.app_name);
        }
    }

    @After
    public void reset() {
        MobileAds.fillForTests = false;
        // Both flags are static and tests set them to true, so they are cleared after each test.
        AdInterstitalSplashActivity.SPLASH_SHOWED = false;
    }

    private static int visibility(Activity exit, int id) {
        return exit.findViewById(id).getVisibility();
    }

    private static TextView text(Activity exit, int id) {
        return exit.findViewById(id);
    }

    private static void farewellThenLauncher(Activity exit) {
        // Waits for the farewell text. By then Yes must have cleared the splash flag, even though
        // the banner test set it true, and no activity has been started yet.
        AppHost.waitUntil(() -> AppHost.screen(exit).contains("See you again!"));
        assertFalse(AdInterstitalSplashActivity.SPLASH_SHOWED);
        assertNull(shadowOf(app()).getNextStartedActivity());
        // Advancing the main looper 2.5 s lets the delayed launcher start run. The null check
        // above proves that it had not run earlier.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Intent launcher = shadowOf(app()).getNextStartedActivity();
        assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME));
        // The launcher intent must carry exactly these three flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK, launcher.getFlags());
        assertTrue(exit.isFinishing());
    }

    @Test
    public void homeBackShowsTheBannerAndYesLeavesForTheLauncher() {
        MobileAds.fillForTests = true;
        AppHost.start(HomeActivity.class).onBackPressed();
        Activity exit = AppHost.next();
        assertTrue(exit instanceof InterExit);
        assertEquals(" Wait a moment....\n(This action may contain Ads)", text(exit, R.id.txt_loading).getText().toString());
        assertEquals(Color.WHITE, text(exit, R.id.tv_confirm_exit).getCurrentTextColor());
        AppHost.waitUntil(() -> exit.findViewById(R.id.ll_ad_container) instanceof ViewGroup
                && ((ViewGroup) exit.findViewById(R.id.ll_ad_container)).getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, visibility(exit, R.id.layoutLoadAd));
        assertEquals(View.VISIBLE, visibility(exit, R.id.layout_ads));

        // Back alone leaves the exit screen open; the buttons below are what end it.
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
        // Set true so that the farewell helper can show that Yes resets it to false.
        AdInterstitalSplashActivity.SPLASH_SHOWED = true;
        exit.findViewById(R.id.btn_yes_exit).performClick();
        farewellThenLauncher(exit);
    }

    @Test
    public void withNoAdTheEmptyAreaShowsAndNoCloses() {
        // Built directly with create() only and with no fill, so the loading area shows first and
        // then gives way to an empty ad frame.
        Activity exit = Robolectric.buildActivity(InterExit.class).create().get();
        assertEquals(View.VISIBLE, visibility(exit, R.id.layoutLoadAd));
        AppHost.waitUntil(() -> visibility(exit, R.id.layoutLoadAd) == View.GONE);
        assertEquals(View.VISIBLE, visibility(exit, R.id.frame_adx));
        assertEquals(0, ((ViewGroup) exit.findViewById(R.id.frame_adx)).getChildCount());
        exit.findViewById(R.id.btn_no_exit).performClick();
        assertTrue(exit.isFinishing());
        // No finishes the screen without starting any activity, unlike Yes.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void anInterstitialLeavesWhenNoneFillsOrOnItsDismissal() {
        Activity exit = Robolectric.buildActivity(InterstitialExit.class).create().get();
        assertEquals(Color.BLACK, text(exit, R.id.tv_confirm_exit).getCurrentTextColor());
        farewellThenLauncher(exit);

        MobileAds.fillForTests = true;
        // On this second pass fill is on, so the interstitial is shown and dismissed before the
        // farewell. Afterwards the ad9 counter in MyCache reads 1.
        farewellThenLauncher(AppHost.start(InterstitialExit.class));
        assertEquals(1, MyCache.getIntValueByName(app(), "ad9"));
    }
}
