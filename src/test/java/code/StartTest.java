/*
 * Robolectric tests of app start. With no fill, the launcher splash tries the splash ads in
 * ad_index order and then opens Home. With test fill on, a filled open ad is shown and dismissed
 * before Home. Static flags are reset before each test and fill is switched off after it, so no
 * test depends on another's leftover state.
 */
package code;

import static code.AppHost.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import code.activity.HomeActivity;
import code.ads.AdSplash;
import code.app.MyApp;

import com.google.android.gms.ads.MobileAds;

import core.activities.AdInterstitalSplashActivity;
import core.ads.enums.AdFormat;
import core.ads.enums.AdState;
import core.ads.objects.MyAd;
import core.analytics.CrashRepoter;
import core.app.AdApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The launcher's splash tries its ads, then Home.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void reset() {
        // Clearing both flags makes each launch go through the splash and app init again rather
        // than skipping them.
        AdInterstitalSplashActivity.SPLASH_SHOWED = false;
        AdApp.INITED = false;
    }

    @After
    public void noFill() {
        MobileAds.fillForTests = false;
    }

    @Test
    public void splashTriesItsAdsInOrderThenHome() {
        assertTrue(app() instanceof MyApp);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashRepoter);

        Activity splash = AppHost.launch();
        assertTrue(splash instanceof AdSplash);
        Activity home = AppHost.next();
        assertTrue(home instanceof HomeActivity);
        assertTrue(splash.isFinishing());

        // ad_index order: the open ad first, then the interstitial, the last one
        List<MyAd> ads = ((AdApp) app()).getAdManager(home).getAdxsFromScreen("Slide_Splash_OpenAd_301022", app());
        assertEquals(AdFormat.Open, ads.get(0).getAdFormat());
        // With no fill, the open ad ends in Error but still has a next ad, so the interstitial was
        // tried after it.
        assertEquals(AdState.Error, ads.get(0).getAdState());
        assertTrue(ads.get(0).isNextAd());
        assertEquals(AdState.Error, ads.get(1).getAdState());
        assertTrue(ads.get(1).isLast());

        // a second launch in the same process skips the splash
        AppHost.launch();
        assertTrue(AppHost.next() instanceof HomeActivity);
    }

    @Test
    public void splashShowsAFilledOpenAdAndGoesHomeOnDismiss() {
        // Test fill makes the open ad load, so it is shown, and Home is reached after its
        // dismissal.
        MobileAds.fillForTests = true;
        AppHost.launch();
        assertTrue(AppHost.next() instanceof HomeActivity);
        MyAd open = ((AdApp) app()).getAdManager(null).getAdxsFromScreen("Slide_Splash_OpenAd_301022", app()).get(0);
        assertEquals(AdState.Dismiss, open.getAdState());
    }
}
