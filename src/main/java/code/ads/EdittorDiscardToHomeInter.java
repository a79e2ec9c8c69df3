/*
 * Interstitial shown when an edit is discarded, on the base back-navigation ad activity. It
 * records the screen on each resume and passes the placement key, HomeActivity destination, white
 * color, canceling message and background.
 */
package code.ads;

import android.content.Intent;

import code.activity.HomeActivity;

import com.app.slideshow.R;

import core.activities.AdInterstitialBackActivity;

public class EdittorDiscardToHomeInter extends AdInterstitialBackActivity {
    @Override
    protected void onResume() {
        super.onResume();
        HomeActivity.TrackingScreen(this, "EdittorDiscardToHomeInter", "EdittorDiscardToHomeInter");
    }

    @Override
    public Component setupComponent() {
        return new Component("Slide_DiscardVideo_Inter_301022", new Intent(EdittorDiscardToHomeInter.this, HomeActivity.class), R.color.white, "Canceling Slide...\n(This action may contain Ad)", R.drawable.bg_splash);
    }
}
