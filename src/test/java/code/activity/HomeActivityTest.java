/*
 * Checks Home's screen: each button opens its activity, the slideshow button starts Dexter's
 * permission activity, Back opens the exit interstitial, the weekly reminder alarm is scheduled
 * once across two starts, and with ad fill on the VIP icon becomes a GIF and a banner AdView fills
 * the ad zone.
 */
package code.activity;

import static code.AppHost.app;
import static code.AppHost.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import code.AppHost;
import code.ads.InterExit;
import code.ads.SlideIAP;
import code.ads.SlideMoreApp;

import com.app.slideshow.R;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.karumi.dexter.DexterActivity;

import core.app.AdApp;
import core.utils.MyCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * Home's buttons, banner, VIP icon, weekly reminder and Back.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Turns ad fill off after each test so later tests start with unfilled ads.
     */
    @After
    public void noFill() {
        MobileAds.fillForTests = false;
    }

    @Test
    public void buttonsOpenTheirScreensAndBackOpensExit() {
        // opened clicks the view and returns the class of the activity that starts; the slideshow
        // button goes to Dexter before any picker.
        AppHost.startProviders();
        HomeActivity home = AppHost.start(HomeActivity.class);
        assertEquals(AboutActivity.class, opened(home, R.id.home_ic_about));
        assertEquals(SettingsActivity.class, opened(home, R.id.home_ic_settings));
        assertEquals(SlideIAP.class, opened(home, R.id.home_ic_iap));
        assertEquals(SlideMoreApp.class, opened(home, R.id.home_ic_more_app));
        home.findViewById(R.id.home_ic_slide_show).performClick();
        assertEquals(DexterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.onBackPressed();
        // Back opens the exit interstitial rather than closing Home, and by then the ad app
        // reports it is initialised.
        assertEquals(InterExit.class, AppHost.next().getClass());
        assertTrue(AdApp.INITED);
    }

    /**
     * The first start records is_create_7_day_noti and schedules one repeating alarm of 604800000
     * ms, which is 7 * 24 * 3600 * 1000, one week; a second start adds none.
     */
    @Test
    public void weeklyReminderIsSetOnce() {
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        AppHost.start(HomeActivity.class);
        assertTrue(MyCache.getBooleanValueByName(app(), "is_create_7_day_noti"));
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(604800000L, shadowOf(alarms).getScheduledAlarms().get(0).getIntervalMs());
        AppHost.start(HomeActivity.class);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void showsTheGifVipIconAndAFilledBanner() {
        MobileAds.fillForTests = true;
        HomeActivity home = AppHost.start(HomeActivity.class);
        ImageView vip = home.findViewById(R.id.home_ic_iap);
        // Both checks poll because the GIF and the banner load asynchronously; the banner counts
        // as filled once an AdView is the container's first child.
        AppHost.waitUntil(() -> vip.getDrawable() instanceof GifDrawable);
        ViewGroup zone = home.findViewById(R.id.ll_home_native_ad);
        AppHost.waitUntil(() -> zone.findViewById(R.id.ll_ad_container) != null
                && ((ViewGroup) zone.findViewById(R.id.ll_ad_container)).getChildAt(0) instanceof AdView);
    }
}
