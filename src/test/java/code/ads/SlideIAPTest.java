/*
 * Exercises SlideIAP through IapConnector's static prices map and ownedSkus set, which the tests
 * fill to decide what the store answers. Both are cleared after each test. The product id comes
 * from the com.module.REMOVE_AD manifest metadata, and VIP status is the MyCache boolean stored
 * under that id. With a price, the button shows it and a click sets the flag and returns Home.
 * Without one, the click toasts an error and closes. An owned sku sets the flag on start, and with
 * no network the screen closes at once.
 */
package code.ads;

import static code.AppHost.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import code.AppHost;
import code.activity.HomeActivity;
import code.activity.SettingsActivity;

import com.app.slideshow.R;
import com.limerse.iap.IapConnector;

import core.utils.MyCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The VIP screen over the billing stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SlideIAPTest {

    @After
    public void unpaid() {
        IapConnector.prices.clear();
        IapConnector.ownedSkus.clear();
    }

    private static String sku() {
        // Reads the sku from manifest metadata, so the tests follow whatever product id the app is
        // built with.
        return MyCache.getStringMetadata(app(), "com.module.REMOVE_AD");
    }

    private static boolean vip() {
        return MyCache.getBooleanValueByName(app(), sku());
    }

    @Test
    public void thePriceIsOnTheButtonAndAPurchaseSetsTheFlagAndGoesHome() {
        IapConnector.prices.put(sku(), "$2.99");
        AppHost.start(SettingsActivity.class).findViewById(R.id.home_ic_iap).performClick();
        SlideIAP vipScreen = AppHost.next();
        // the loading dialog was shown and is gone once the store answered
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // The latest dialog must be the progress dialog and already dismissed, so the store's
        // answer arrived while the screen started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        TextView button = vipScreen.findViewById(R.id.purchaseButton);
        assertEquals("$2.99", button.getText().toString());
        assertFalse(vip());
        button.performClick();
        // The purchase completes on the looper, so the looper is idled before the flag is read.
        AppHost.idle();
        assertTrue(vip());
        assertEquals("You have upgraded to the version without ads!", ShadowToast.getTextOfLatestToast());
        assertEquals(HomeActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(vipScreen.isFinishing());
    }

    @Test
    public void withoutAPriceTheButtonTellsOfTheErrorAndARestoreSetsTheFlag() {
        SlideIAP vipScreen = AppHost.start(SlideIAP.class);
        vipScreen.findViewById(R.id.purchaseButton).performClick();
        assertEquals("Some Error. Try Later!", ShadowToast.getTextOfLatestToast());
        assertTrue(vipScreen.isFinishing());
        assertFalse(vip());

        IapConnector.ownedSkus.add(sku());
        // With the sku already owned, start restores the flag and keeps the screen open, unlike
        // the failed purchase above.
        assertFalse(AppHost.start(SlideIAP.class).isFinishing());
        assertTrue(vip());
    }

    @Test
    public void offlineToastsAndCloses() {
        // A null active network is how the shadow ConnectivityManager reports no connection.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertTrue(AppHost.start(SlideIAP.class).isFinishing());
        assertEquals("You're not connect to Internet!", ShadowToast.getTextOfLatestToast());
    }
}
