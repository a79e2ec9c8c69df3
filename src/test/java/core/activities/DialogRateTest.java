/*
 * Checks DialogRate with the images and colour that its callers supply. The first test opens the
 * dialog from Settings under an app class that records LogFirebase and checks each image resource
 * shown. It then steps the rating from 5 down to 0 to see the star image follow, and submits a
 * rating with text. The second test calls askDialogRateAndFeedback directly with its own
 * RateResource. It checks that the close image dismisses the dialog and runs the callback once.
 */
package core.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import code.AppHost;
import code.activity.SettingsActivity;
import code.app.MyApp;

import com.app.slideshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rate and feedback dialog with the resources its callers hand in.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogRateTest {
    /**
     * Star images indexed by rating, so STARS[n] is the image expected for n stars; the six
     * entries cover 0 to 5.
     */
    private static final int[] STARS = {R.drawable.ic_rate_0star, R.drawable.ic_rate_1star, R.drawable.ic_rate_2star,
            R.drawable.ic_rate_3star, R.drawable.ic_rate_4star, R.drawable.ic_rate_5star};

    /** The app with its Firebase log call recorded. */
    public static class LoggingApp extends MyApp {
        /**
         * The last key=value pair passed to LogFirebase, null until the first call.
         */
        String logged;

        @Override
        public void LogFirebase(String keyWord, String value) {
            logged = keyWord + "=" + value;
        }
    }

    private static int image(Dialog dialog, int id) {
        // The shadow drawable records the resource it was created from, so images are compared by
        // resource id.
        return shadowOf(((ImageView) dialog.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    @Config(application = LoggingApp.class)
    public void feedbackShowsTheStarOfTheRatingAndSubmitsRatingAndText() {
        SettingsActivity settings = AppHost.start(SettingsActivity.class);
        settings.findViewById(R.id.ic_settings_left_feedback).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(R.drawable.ic_rate_0star, image(dialog, R.id.imv_rate_star));
        assertEquals(R.drawable.btn_x_close_feedback, image(dialog, R.id.imv_close));
        assertEquals(R.drawable.ic_re_feedback, image(dialog, R.id.imv_re_feedback));
        TextView submit = dialog.findViewById(R.id.btn_submit);
        assertEquals(R.drawable.bg_btn_submit, shadowOf(submit.getBackground()).getCreatedFromResId());
        assertEquals(settings.getResources().getColor(R.color.white), submit.getCurrentTextColor());

        RatingBar rating = dialog.findViewById(R.id.rtb_rate);
        // Counting down from 5 makes each step a change from the dialog's starting 0 stars; for
        // example, rating 3 must show ic_rate_3star.
        for (int n = 5; n >= 0; n--) {
            rating.setRating(n);
            assertEquals(STARS[n], image(dialog, R.id.imv_rate_star));
        }
        rating.setRating(4);
        ((EditText) dialog.findViewById(R.id.edt_feedback)).setText("Nice app");
        submit.performClick();
        // The log key carries the star count, so rating 4 gives feedback_4_star, and the typed
        // text is the value.
        assertEquals("feedback_4_star=Nice app", ((LoggingApp) AppHost.app()).logged);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void askClosesOnTheCloseImageAndThenIsDone() {
        SettingsActivity settings = AppHost.start(SettingsActivity.class);
        // A one-element array, so the callback lambda can count its runs.
        int[] done = {0};
        DialogRate.askDialogRateAndFeedback(settings, new DialogRate.RateResource(STARS, R.drawable.btn_x_close_rate,
                R.drawable.btn_x_close_feedback, R.drawable.ic_re_feedback, R.drawable.bg_btn_submit, R.color.white), () -> done[0]++);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The close image comes from the RateResource passed in here, not from the one Settings
        // uses.
        assertEquals(R.drawable.btn_x_close_rate, image(dialog, R.id.imv_close));
        dialog.findViewById(R.id.imv_close).performClick();
        // Idled so that any work the close click posted has run before the dialog and the count
        // are checked.
        AppHost.idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, done[0]);
    }
}
