/*
 * Exit interstitial on the shared exit ad activity. It records the screen on resume and builds its
 * component from the "exit_banner" key, a message, two background drawables and the app name
 * string.
 */
package code.ads;

import code.activity.HomeActivity;

import com.app.slideshow.R;

import core.activities.AdInterstitalExitActivity;

public class InterExit extends AdInterstitalExitActivity {
    @Override
    protected void onResume() {
        super.onResume();
        HomeActivity.TrackingScreen(this, "InterExit", "InterExit");
    }

    @Override
    protected Component setupComponent() {
        return new Component("exit_banner", false, " Wait a moment....\n(This action may contain Ads)", R.drawable.bg_splash, R.drawable.bg_splash, 0, my.core.R.string.app_name);
    }

}
