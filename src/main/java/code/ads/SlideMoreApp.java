package code.ads;

import android.content.Intent;

import code.activity.HomeActivity;

import com.app.slideshow.R;

import core.activities.MoreAppActivity;
import core.utils.MyFile;

/**
 * Screen listing other apps, read from the bundled asset "ma.json", with a header icon whose
 * intent opens SlideIAP. It records the screen on every resume.
 */
public class SlideMoreApp extends MoreAppActivity {
    @Override
    protected void onResume() {
        super.onResume();
        HomeActivity.TrackingScreen(this, "SlideMoreApp", "SlideMoreApp");
    }

    @Override
    public Component setupComponent() {
        String json = MyFile.getJSONFromAsset(SlideMoreApp.this, "ma.json");
        return new Component(json, R.drawable.home_ic_iap, new Intent(SlideMoreApp.this, SlideIAP.class));
    }
}
