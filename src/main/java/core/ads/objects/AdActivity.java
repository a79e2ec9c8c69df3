package core.ads.objects;

import androidx.appcompat.app.AppCompatActivity;

import core.app.AdApp;

/**
 * An activity of an app whose application is an AdApp.
 */
public class AdActivity extends AppCompatActivity {

    public AdApp getAdApp() {
        return (AdApp) getApplication();
    }

    public AdApp getTeamApplication() {
        return getAdApp();
    }
}
