/*
 * Opens SlideMoreApp and reads the list it fills from the feed, which holds two entries once this
 * app's own is left out. The first test checks the first card's texts, rating and images. It then
 * follows the install button through a confirm dialog to a store view intent, and opens the VIP
 * screen from its icon. The second test starts offline with the VIP flag set and sees the empty
 * view. It then goes online and taps the view to reload, and finally checks that a later offline
 * start still lists two apps.
 */
package code.ads;

import static code.AppHost.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import code.AppHost;

import com.app.slideshow.R;

import core.utils.MyCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The more-apps list from the feed, without this app.
 */
@RunWith(RobolectricTestRunner.class)
public class SlideMoreAppTest {

    private static RecyclerView shownList(SlideMoreApp screen) {
        RecyclerView list = screen.findViewById(R.id.rcv_more_app);
        // The list is shown only after the fetch, so this polls until it is visible with at least
        // one card bound.
        AppHost.waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0);
        return list;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheOtherAppsAndOpensTheStorePageAfterConfirm() {
        SlideMoreApp screen = AppHost.start(SlideMoreApp.class);
        RecyclerView list = shownList(screen);
        assertEquals(2, list.getAdapter().getItemCount());
        View card = list.getChildAt(0);
        assertEquals("Photo Collage", text(card, R.id.tv_more_app_title));
        assertEquals("Grids and frames for your photos", text(card, R.id.tv_more_app_des));
        assertEquals("Install", text(card, R.id.btn_more_app_cta));
        assertEquals(4.4f, ((RatingBar) card.findViewById(R.id.rtb_rate)).getRating(), 0.01f);
        // The icon and banner images arrive after the card's text, so they are polled for
        // separately.
        AppHost.waitUntil(() -> ((ImageView) card.findViewById(R.id.imv_more_app_icon)).getDrawable() != null
                && ((ImageView) card.findViewById(R.id.imv_more_app_banner)).getDrawable() != null);

        card.findViewById(R.id.btn_more_app_cta).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The store intent is sent only after the confirm dialog's positive button is clicked, and
        // then the looper is idled.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        Intent store = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store URL ends with the entry's package name.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.photocollage", store.getDataString());

        screen.findViewById(R.id.ic_iap).performClick();
        assertEquals(SlideIAP.class, AppHost.next().getClass());
    }

    @Test
    public void aFailureShowsTheEmptyViewWhichLoadsAgainOnTapWithoutTheVipIconForVip() {
        // Sets the VIP flag, the MyCache boolean keyed by the REMOVE_AD metadata value; with it
        // set, the IAP icon is hidden, as checked below.
        MyCache.putBooleanValueByName(app(), MyCache.getStringMetadata(app(), "com.module.REMOVE_AD"), true);
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online network info is kept so that it can be restored before the retry.
        NetworkInfo online = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        SlideMoreApp screen = AppHost.start(SlideMoreApp.class);
        View empty = screen.findViewById(R.id.ll_empty);
        AppHost.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.rcv_more_app).getVisibility());

        shadowOf(manager).setActiveNetworkInfo(online);
        // Tapping the empty view fetches the feed again.
        empty.performClick();
        assertEquals(2, shownList(screen).getAdapter().getItemCount());
        assertEquals(View.GONE, screen.findViewById(R.id.ic_iap).getVisibility());

        // offline again, the list fetched last is shown
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals(2, shownList(AppHost.start(SlideMoreApp.class)).getAdapter().getItemCount());
    }
}
