/*
 * Splash screen built on the shared interstitial splash activity. It records a screen view on
 * every resume and supplies the ad placement key, HomeActivity as the next screen, a loading
 * message and the background.
 */
package code.ads;

import android.content.Intent;

import code.activity.HomeActivity;

import com.app.slideshow.R;

import core.activities.AdInterstitalSplashActivity;

public class AdSplash extends AdInterstitalSplashActivity {
    @Override
    protected void onResume() {
        super.onResume();
        HomeActivity.TrackingScreen(this, "SplashScreen", "AdSplash");
    }
    @Override
    protected Component setupComponent() {
        return new Component("Slide_Splash_OpenAd_301022", new Intent(AdSplash.this,HomeActivity.class), false , "Loading app...\n(This action may contain Ad)",R.drawable.bg_splash);
    }

}
