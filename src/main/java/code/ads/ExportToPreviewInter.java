/*
 * Interstitial shown after an export finishes, on the base forward-navigation ad activity. It
 * records the screen on every resume and configures the placement key, SlidePreviewActivity as the
 * destination, white color, preview message and background.
 */
package code.ads;

import android.content.Intent;

import code.activity.HomeActivity;
import code.activity.SlidePreviewActivity;

import com.app.slideshow.R;

import core.activities.AdInterstitialNextActivity;

public class ExportToPreviewInter extends AdInterstitialNextActivity {
    @Override
    protected void onResume() {
        super.onResume();
        HomeActivity.TrackingScreen(this, "ExportToPreviewInter", "ExportToPreviewInter");
    }

    @Override
    public Component setupComponent() {
        return new Component("Slide_Export480p_Done_Inter_301022", new Intent(ExportToPreviewInter.this, SlidePreviewActivity.class), R.color.white, "Starting play preview slide...\n(This action may contain Ad)", R.drawable.bg_splash);
    }
}
