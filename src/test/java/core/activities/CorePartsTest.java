/*
 * Subclasses the core's splash, more-apps fragment and VIP activity as a caller would. Each is
 * driven under Robolectric, with ad fill, connectivity and IapConnector prices set per test. The
 * video splash plays a looping clip and goes Home with or without a filled ad, and both splash
 * kinds with a rewarded ad name go Home once the ad closes. The fragment, hosted in a bare
 * AppCompatActivity, shows its empty view offline, lists the feed after a retry, or lists its JSON
 * default when offline. The VIP subclass records the price it is handed and buys through
 * callPrice.
 */
package core.activities;

import static code.AppHost.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import code.AppHost;
import code.activity.HomeActivity;
import code.activityAnim.ActivityMovieRenderer;
import code.ads.SlideIAP;

import com.app.slideshow.R;
import com.google.android.gms.ads.MobileAds;
import com.limerse.iap.IapConnector;

import core.utils.MyCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/**
 * The core's parts the app does not subclass, each through a short subclass a caller would write.
 */
@RunWith(RobolectricTestRunner.class)
public class CorePartsTest {
    /**
     * Manifest metadata key whose value is the product id, which is also the MyCache key of the
     * paid flag.
     */
    private static final String REMOVE_AD = "com.module.REMOVE_AD";

    public static class VideoSplash extends AdInterstitalSplashVideoActivity {
        @Override
        protected Component setupComponent() {
            // Takes the ad name, the intent to go on to, a flag, the loading text and the raw
            // video. Every splash test here expects to land on HomeActivity.
            return new Component("Slide_Splash_OpenAd_301022", new Intent(this, HomeActivity.class), true, "Loading...", R.raw.splash_video);
        }
    }

    public static class RewardVideoSplash extends VideoSplash {
        @Override
        protected Component setupComponent() {
            // Same as VideoSplash but with a rewarded ad name, so the video path runs against a
            // reward ad.
            return new Component("Slide_Unlock1timeExport_Reward_301022", new Intent(this, HomeActivity.class), true, "Loading...", R.raw.splash_video);
        }
    }

    public static class RewardSplash extends AdInterstitalSplashActivity {
        @Override
        protected Component setupComponent() {
            // The image splash counterpart: its flag is false where the video ones pass true, and
            // a drawable takes the place of the video.
            return new Component("Slide_Unlock1timeExport_Reward_301022", new Intent(this, HomeActivity.class), false, "Loading...", R.drawable.bg_splash);
        }
    }

    public static class MoreApps extends MoreAppFragment {
        @Override
        public Component setupComponent() {
            // A null default list, so offline the fragment has nothing to fall back on and shows
            // its empty view.
            return new Component(null, R.drawable.home_ic_iap, new Intent(getActivity(), SlideIAP.class));
        }
    }

    public static class MoreAppsWithDefault extends MoreAppFragment {
        @Override
        public Component setupComponent() {
            // A one-entry JSON default giving an app and a title, listed when the feed cannot be
            // fetched.
            return new Component("[{\"app\": \"com.example.photocollage\", \"title\": \"Photo Collage\"}]", R.drawable.home_ic_iap, new Intent(getActivity(), SlideIAP.class));
        }
    }

    public static class Vip extends IAPActivityCustemView {
        /**
         * Filled by updatePrice, so the test can read the price the core passed back.
         */
        String price;

        @Override
        protected Class<?> getClassMain() {
            return HomeActivity.class;
        }

        @Override
        protected String getProductID() {
            return MyCache.getStringMetadata(this, REMOVE_AD);
        }

        @Override
        public void updatePrice(String price) {
            this.price = price;
        }
    }

    /**
     * Runs both before and after each test, so static state left by other classes or by a failed
     * test cannot change these tests.
     */
    @Before
    @After
    public void reset() {
        AdInterstitalSplashActivity.SPLASH_SHOWED = false;
        IapConnector.prices.clear();
        MobileAds.fillForTests = false;
    }

    @Test
    public void theVideoSplashPlaysItsVideoThenGoesHomeWhenNoAdFillsOrAnOpenAdCloses() {
        // Every media source reports a 1000 ms length and no preparation delay, so the player can
        // start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Activity splash = Robolectric.buildActivity(VideoSplash.class).create().get();
        // The player is a private field of the splash's video view and is read by reflection.
        MediaPlayer player = ReflectionHelpers.getField(splash.findViewById(R.id.bg_splash_adx), "player");
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        assertEquals("Loading...", ((TextView) splash.findViewById(R.id.txt_loading)).getText().toString());
        // Without fill, the splash goes straight to Home, finishes and sets the static
        // SPLASH_SHOWED.
        assertEquals(HomeActivity.class, AppHost.next().getClass());
        assertTrue(splash.isFinishing());
        assertTrue(AdInterstitalSplashActivity.SPLASH_SHOWED);

        // a filled open ad, once dismissed, ends the splash too
        AdInterstitalSplashActivity.SPLASH_SHOWED = false;
        MobileAds.fillForTests = true;
        splash = Robolectric.buildActivity(VideoSplash.class).create().get();
        assertEquals(HomeActivity.class, AppHost.next().getClass());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void bothSplashesGoHomeOnceARewardedAdCloses() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MobileAds.fillForTests = true;
        for (Class<? extends Activity> type : Arrays.asList(RewardSplash.class, RewardVideoSplash.class)) {
            // Cleared on each pass, because the splash run before sets it true, as the first test
            // shows.
            AdInterstitalSplashActivity.SPLASH_SHOWED = false;
            Activity splash = Robolectric.buildActivity(type).create().get();
            assertEquals(HomeActivity.class, AppHost.next().getClass());
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void theMoreAppsFragmentListsTheFeedWithoutThisAppAfterARetry() {
        ConnectivityManager manager = app().getSystemService(ConnectivityManager.class);
        NetworkInfo online = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        // setup() takes the host through resume, so commitNow can attach the fragment and its
        // views can be found through the host.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MoreApps()).commitNow();
        View empty = host.findViewById(R.id.ll_empty);
        AppHost.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        shadowOf(manager).setActiveNetworkInfo(online);
        empty.performClick();
        RecyclerView list = host.findViewById(R.id.rcv_more_app);
        // Polls until the retried fetch has attached an adapter.
        AppHost.waitUntil(() -> list.getAdapter() != null);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        // Idling lets the RecyclerView lay out its cards before the screen text is read.
        AppHost.idle();
        assertTrue(AppHost.screen(host).contains("Photo Collage"));
        host.findViewById(R.id.ic_iap).performClick();
        assertEquals(SlideIAP.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMoreAppsFragmentListsItsDefaultWhenOffline() {
        ConnectivityManager manager = app().getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(null);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MoreAppsWithDefault()).commitNow();
        RecyclerView list = host.findViewById(R.id.rcv_more_app);
        AppHost.waitUntil(() -> list.getAdapter() != null);
        // One card: the single entry of the default JSON.
        assertEquals(1, list.getAdapter().getItemCount());
        AppHost.idle();
        assertTrue(AppHost.screen(host).contains("Photo Collage"));
    }

    @Test
    public void theVipScreenIsUnpaidByDefaultAndBuysThroughCallPrice() {
        // No price is set in IapConnector, so once the looper runs the screen toasts the error and
        // finishes.
        Vip unpaid = Robolectric.buildActivity(Vip.class).setup().get();
        AppHost.idle();
        assertTrue(unpaid.isFinishing());
        assertEquals("Some Error. Try Later!", ShadowToast.getTextOfLatestToast());

        String product = MyCache.getStringMetadata(app(), REMOVE_AD);
        IapConnector.prices.put(product, "$1.99");
        Vip vip = Robolectric.buildActivity(Vip.class).setup().get();
        AppHost.idle();
        // The core handed the store's price to updatePrice.
        assertEquals("$1.99", vip.price);
        assertFalse(MyCache.getBooleanValueByName(app(), product));
        // callPrice starts the purchase of the product. Idling lets it complete, set the paid flag
        // and start getClassMain's activity.
        vip.callPrice(product);
        AppHost.idle();
        assertTrue(MyCache.getBooleanValueByName(app(), product));
        assertEquals(HomeActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(vip.isFinishing());
    }

    @Test
    public void theMovieRendererViewportFollowsTheDisplay() {
        Activity painter = Robolectric.buildActivity(Activity.class).get();
        DisplayMetrics display = painter.getResources().getDisplayMetrics();
        // setPainter returns the renderer, so the viewport is read from the chained call. It must
        // span the whole display from the origin.
        Rect viewport = new ActivityMovieRenderer().setPainter(painter).getMovieViewport();
        assertEquals(new Rect(0, 0, display.widthPixels, display.heightPixels), viewport);
    }
}
