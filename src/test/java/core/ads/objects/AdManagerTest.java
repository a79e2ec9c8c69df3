/*
 * Robolectric tests that drive the app's own AdManager against the Google Mobile Ads classes on
 * the test classpath, whose loads answer a blank ad or "no fill" depending on
 * MobileAds.fillForTests. Each test loads a screen's ads through loadAdToCache or
 * loadAndShowAdToView and collects every MyAd the callback reports into events. It then checks the
 * last one reported, or the ad objects that getAdxsFromScreen returns for that screen. The @After
 * resets fillForTests to false, so a test that never sets it runs with no fill.
 */
package core.ads.objects;

import static code.AppHost.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;

import code.AppHost;

import com.app.slideshow.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import core.ads.enums.AdFormat;
import core.ads.enums.AdState;
import core.app.AdApp;
import core.utils.MyCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen's ads from the config, in ad_index order, tried until one loads.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private static final String SPLASH = "Slide_Splash_OpenAd_301022";
    private Activity activity;
    private AdManager adManager;
    private final List<MyAd> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adManager = ((AdApp) app()).getAdManager(activity);
        // The screen's ads may not be listed yet when the activity is set up, and the tests index
        // into that list, so setup blocks until the splash screen has at least one ad.
        AppHost.waitUntil(() -> !adManager.getAdxsFromScreen(SPLASH, app()).isEmpty());
    }

    @After
    public void noFill() {
        MobileAds.fillForTests = false;
    }

    /**
     * Returns the most recent MyAd the callback reported once at least one has arrived. events is
     * not cleared here, so a caller that loads twice clears it first, or the wait would pass at
     * once on the old entry.
     */
    private MyAd loadUntilFinal(String adName) {
        adManager.loadAdToCache(adName, null, events::add);
        AppHost.waitUntil(() -> !events.isEmpty());
        return events.get(events.size() - 1);
    }

    @Test
    public void noFillGivesOneFinalErrorAfterTryingEveryAd() {
        MyAd last = loadUntilFinal(SPLASH);
        // The splash screen lists several ads, and with no fill each of them fails, yet only one
        // event arrives: the failures of earlier ads in the chain are not reported. That event is
        // the last ad tried, an Interstitial, while the first ad that loads with fill is the Open
        // ad checked below.
        assertEquals(1, events.size());
        assertEquals(AdState.Error, last.getAdState());
        assertTrue(last.isLast());
        assertEquals(AdFormat.Interstitial, last.getAdFormat());
    }

    @Test
    public void theFirstShowableAdInIndexOrderLoads() {
        MobileAds.fillForTests = true;
        assertEquals(AdFormat.Open, loadUntilFinal(SPLASH).getAdFormat());

        // a disabled ad, and one that reached its impression cap, are skipped
        List<MyAd> ads = adManager.getAdxsFromScreen(SPLASH, app());
        ads.get(0).setAd_enable(false);
        events.clear();
        assertSame(ads.get(1), loadUntilFinal(SPLASH));
        ads.get(0).setAd_enable(true);
        // The impression count is kept in MyCache under the ad's id, as the banner test shows;
        // 10000 puts this ad past its cap.
        MyCache.putIntValueByName(app(), ads.get(0).getId(), 10000);
        events.clear();
        assertSame(ads.get(1), loadUntilFinal(SPLASH));
        assertEquals(AdState.Loaded, ads.get(1).getAdState());
    }

    @Test
    public void removeAdsFlagOrAnUnknownScreenLoadsNothing() {
        MobileAds.fillForTests = true;
        assertEquals(AdState.Error, loadUntilFinal("no_such_screen").getAdState());

        // The preference key for removing ads is itself read from app metadata, then set to true.
        MyCache.putBooleanValueByName(app(), MyCache.getStringMetadata(app(), "com.module.REMOVE_AD"), true);
        events.clear();
        MyAd last = loadUntilFinal(SPLASH);
        assertEquals(AdState.Error, last.getAdState());
        assertTrue(last.isLast());
        // With ads removed, no ad in the screen gets a cached ad object even though fill is on.
        for (MyAd ad : adManager.getAdxsFromScreen(SPLASH, app())) assertNull(ad.getAd_cache());
    }

    @Test
    public void aShownBannerGoesIntoItsContainerAndCountsTheImpression() {
        MobileAds.fillForTests = true;
        LinearLayout zone = new LinearLayout(activity);
        adManager.loadAndShowAdToView("Slide_Home_Banner300x250_301022", zone, new TeamAdZone(activity), events::add);
        AppHost.waitUntil(() -> !events.isEmpty());
        MyAd banner = events.get(0);
        assertEquals(AdState.Show, banner.getAdState());
        LinearLayout container = zone.findViewById(R.id.ll_ad_container);
        assertTrue(container.getChildAt(0) instanceof AdView);
        // The banner's impression counter starts at 0, so one show leaves it at 1.
        assertEquals(1, MyCache.getIntValueByName(app(), banner.getId()));
    }

    @Test
    public void anInterstitialWaitsFifteenSecondsAfterTheLastOne() {
        MyAd inter = adManager.getAdxsFromScreen("Slide_DiscardVideo_Inter_301022", app()).get(0);
        assertTrue(inter.isCanShow(app()));
        inter.showed(app());
        assertFalse(inter.isCanShow(app()));
        // "inter_show" holds the time in milliseconds of the last interstitial show, written by
        // showed(). Moving it back 15000 ms makes the gap exactly fifteen seconds, which is enough
        // for isCanShow to be true again.
        MyCache.putLongValueByName(app(), "inter_show", System.currentTimeMillis() - 15000);
        assertTrue(inter.isCanShow(app()));
    }
}
