/*
 * Interstitial shown when leaving the user's saved designs, on the base back-navigation ad
 * activity. It records the screen on each resume and configures the placement key, HomeActivity
 * destination, white color, loading message and background.
 */
package code.ads;

import android.content.Intent;

import code.activity.HomeActivity;

import com.app.slideshow.R;

import core.activities.AdInterstitialBackActivity;

public class MyDesignBackToHomeInter extends AdInterstitialBackActivity {
    @Override
    protected void onResume() {
        super.onResume();
        HomeActivity.TrackingScreen(this, "MyDesignBackToHomeInter", "MyDesignBackToHomeInter");
    }

    @Override
    public Component setupComponent() {
        return new Component("Slide_MyVideo_BackHome_Inter_301022", new Intent(MyDesignBackToHomeInter.this, HomeActivity.class), R.color.white, "Loading Home...\n(This action may contain Ad)", R.drawable.bg_splash);
    }
}
