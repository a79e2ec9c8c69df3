/*
 * Builds one rate dialog from team_dialog_rate for both entry points, which differ only in the
 * close icon and the dismiss callback. RateResource supplies every image and color, the star image
 * follows the RatingBar, and submit logs the rating and the text through AdApp.LogFirebase before
 * dismissing. When an OnRate is given, it runs on any dismissal.
 */
package core.activities;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import core.app.AdApp;

import my.core.R;

/**
 * The rate and feedback dialog: a star image that follows the chosen rating, a text, and a submit
 * that logs both through the AdApp.
 */
public class DialogRate {

    public interface OnRate {
        void onDone();
    }

    /**
     * Resources set once in the constructor and read directly by showDialog, since the fields are
     * package-private and have no getters.
     */
    public static class RateResource {
        int[] starImages;
        int closeRate;
        int closeFeedback;
        int reFeedback;
        int submitBackground;
        int textColor;

        /**
         * starImages holds six images, entry n for n stars.
         */
        public RateResource(int[] starImages, int closeRate, int closeFeedback, int reFeedback, int submitBackground, int textColor) {
            this.starImages = starImages;
            this.closeRate = closeRate;
            this.closeFeedback = closeFeedback;
            this.reFeedback = reFeedback;
            this.submitBackground = submitBackground;
            this.textColor = textColor;
        }
    }

    /**
     * Uses the feedback close icon and no OnRate, so nothing runs after this dialog closes.
     */
    public static void showDialogFeedback(Activity activity, RateResource rateResource, AdApp adApp) {
        showDialog(activity, rateResource, rateResource.closeFeedback, adApp, null);
    }

    /**
     * Asks for a rating and feedback; onRate runs once the dialog is closed, submitted or not.
     */
    public static void askDialogRateAndFeedback(Activity activity, RateResource rateResource, OnRate onRate) {
        // The application must be an AdApp, otherwise the cast throws ClassCastException.
        showDialog(activity, rateResource, rateResource.closeRate, (AdApp) activity.getApplication(), onRate);
    }

    private static void showDialog(Activity activity, RateResource rateResource, int closeImage, AdApp adApp, OnRate onRate) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.team_dialog_rate);
        ImageView imvStar = dialog.findViewById(R.id.imv_rate_star);
        RatingBar ratingBar = dialog.findViewById(R.id.rtb_rate);
        EditText edtFeedback = dialog.findViewById(R.id.edt_feedback);
        TextView btnSubmit = dialog.findViewById(R.id.btn_submit);
        ImageView imvClose = dialog.findViewById(R.id.imv_close);

        ((ImageView) dialog.findViewById(R.id.imv_re_feedback)).setImageResource(rateResource.reFeedback);
        // closeImage is either closeRate or closeFeedback, chosen by the entry point.
        imvClose.setImageResource(closeImage);
        // Shows entry 0 before any rating is picked.
        imvStar.setImageResource(rateResource.starImages[0]);
        btnSubmit.setBackgroundResource(rateResource.submitBackground);
        // textColor is a color resource id, resolved to a color value here.
        btnSubmit.setTextColor(activity.getResources().getColor(rateResource.textColor));

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                // The cast truncates, so 3.5 stars shows starImages[3] and 5 stars shows
                // starImages[5].
                imvStar.setImageResource(rateResource.starImages[(int) rating]);
            }
        });
        imvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event name carries the whole stars: a 4-star rating logs "feedback_4_star"
                // with the feedback text as its value, and no rating logs "feedback_0_star".
                adApp.LogFirebase("feedback_" + (int) ratingBar.getRating() + "_star", edtFeedback.getText().toString());
                dialog.dismiss();
            }
        });
        // Without an OnRate, no dismiss listener is set.
        if (onRate != null) {
            // Runs on every dismissal, whether by close, by submit or by any other way the dialog
            // is dismissed.
            dialog.setOnDismissListener(d -> onRate.onDone());
        }
        dialog.show();
    }
}
