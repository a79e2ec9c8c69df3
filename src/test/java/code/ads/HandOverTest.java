/*
 * Checks the three interstitial hand-over screens: MyDesignBackToHomeInter,
 * EdittorDiscardToHomeInter and ExportToPreviewInter. Without fill, each shows its loading text
 * and then starts its target and finishes. With fill, the ad is shown first and ends in the
 * Dismiss state, and its per-ad counter in MyCache goes to 1. The helper goesOn polls for the
 * started intent and returns its class name.
 */
package code.ads;

import static code.AppHost.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import code.AppHost;
import code.activity.HomeActivity;
import code.activity.MyDesignActivity;
import code.activity.SlidePreviewActivity;

import com.app.slideshow.R;
import com.google.android.gms.ads.MobileAds;

import core.ads.enums.AdState;
import core.ads.objects.MyAd;
import core.app.AdApp;
import core.utils.MyCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The interstitial hand-overs go on to their target on the ad's last error or its dismissal.
 */
@RunWith(RobolectricTestRunner.class)
public class HandOverTest {

    @After
    public void noFill() {
        MobileAds.fillForTests = false;
    }

    private static String goesOn(Activity handOver) {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled. The wait ends at the
        // first started activity, which must be the hand-over's target.
        AppHost.waitUntil(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertTrue(handOver.isFinishing());
        return next[0].getComponent().getClassName();
    }

    @Test
    public void eachHandOverShowsItsTextThenGoesOnWhenNoAdFills() {
        AppHost.start(MyDesignActivity.class).onBackPressed();
        Activity back = AppHost.next();
        assertTrue(back instanceof MyDesignBackToHomeInter);
        TextView text = back.findViewById(R.id.txt_loading);
        assertEquals("Loading Home...\n(This action may contain Ad)", text.getText().toString());
        assertEquals(Color.WHITE, text.getCurrentTextColor());
        // MyDesign's Back leads through its hand-over to Home, after the loading text and its
        // white colour are checked.
        assertEquals(HomeActivity.class.getName(), goesOn(back));
        assertEquals(HomeActivity.class.getName(), goesOn(AppHost.start(EdittorDiscardToHomeInter.class)));
        assertEquals(SlidePreviewActivity.class.getName(), goesOn(AppHost.start(ExportToPreviewInter.class)));
    }

    private static void shownThenDismissed(Activity screen, String adName) {
        // Takes the first ad registered under the screen's ad name from the app's ad manager. That
        // ad's id is also the MyCache key of its show count, read below.
        MyAd ad = ((AdApp) app()).getAdManager(screen).getAdxsFromScreen(adName, app()).get(0);
        assertEquals(AdState.Dismiss, ad.getAdState());
        assertEquals(1, MyCache.getIntValueByName(app(), ad.getId()));
    }

    @Test
    public void aFilledInterstitialIsShownAndGoesOnOnItsDismissal() {
        MobileAds.fillForTests = true;
        Activity back = AppHost.start(EdittorDiscardToHomeInter.class);
        assertEquals(HomeActivity.class.getName(), goesOn(back));
        shownThenDismissed(back, "Slide_DiscardVideo_Inter_301022");
        MyCache.putLongValueByName(app(), "inter_show", 0L); // past the 15 s between interstitials
        Activity next = AppHost.start(ExportToPreviewInter.class);
        assertEquals(SlidePreviewActivity.class.getName(), goesOn(next));
        // The export hand-over's ad ends dismissed with a count of 1, just like the discard one.
        shownThenDismissed(next, "Slide_Export480p_Done_Inter_301022");
    }
}
