/*
 * Shows a loading screen while the interstitial ad named by the subclass's Component is loaded and
 * shown, then leaves through the back path. onCreate builds the view and asks the app's ad manager
 * to cache the ad. The shared listener shows the ad once it reports Loaded. It calls
 * Component.onAdShowDone when the ad is dismissed or when the last attempt fails. The isDoneSplash
 * flag is set only in onAdShowDone; it both drops later ad events and lets the back key through,
 * so the user cannot leave before the ad flow ends.
 */
package core.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;

import core.ads.callback.OnAdStateEvent;
import core.ads.objects.AdActivity;
import core.ads.objects.MyAd;
import core.app.AdApp;

import my.core.R;

public abstract class AdInterstitialBackActivity extends AdActivity {

    LinearLayout llpgb;
    AppCompatTextView text_loading;
    ProgressBar pgbSplash;
    AppCompatImageView bg_app;
    AdApp adApp;
    private boolean isDoneSplash;


    @Override
    public void onBackPressed() {
        // Back presses are swallowed until onAdShowDone sets the flag, so the screen cannot be
        // closed while the ad is loading or showing.
        if (isDoneSplash) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adApp = getTeamApplication();
        initView();

        // setupComponent() is called here and several times in initView, so a subclass that
        // returns a new Component on each call must keep its values the same. The listener passed
        // here also receives the show events, so every state arrives at one switch.
        adApp.getAdManager(this).loadAdToCache(setupComponent().getAdName(), null, mOnAdStateEvent);

    }

    private void initView() {
        setContentView(R.layout.team_layout_ad_interstital);
        llpgb = findViewById(R.id.ll_loading_ad);
        text_loading = findViewById(R.id.txt_loading);
        pgbSplash = findViewById(R.id.pgbSplash);
        bg_app = findViewById(R.id.bg_app);

        text_loading.setTextColor(getResources().getColor(setupComponent().getColorText()));
        Glide.with(this).load(setupComponent().getDrawableBackground()).into(bg_app);
        text_loading.setText(setupComponent().getTextLoading());
    }

    OnAdStateEvent mOnAdStateEvent = new OnAdStateEvent() {
        @Override
        public void onEventAdState(MyAd ad) {
            // Once the flow is done, further state reports are dropped, so a late event cannot
            // start the next screen a second time.
            if (isDoneSplash) return;
            switch (ad.getAdState()) {
                case Loaded:
                    // The same listener is handed on, so the shown ad's Dismiss state comes back
                    // to this switch.
                    adApp.getAdManager(AdInterstitialBackActivity.this).showAdCachedToView(ad, null, mOnAdStateEvent);
                    break;
                case Dismiss:
                    setupComponent().onAdShowDone();
                    break;
                case Error:
                case Not_Instanceof:
                    // When ad.isLast() is false, the error is ignored and the screen keeps waiting
                    // for a later state report.
                    if (ad.isLast()) {
                        setupComponent().onAdShowDone();
                    }
                    break;
            }
        }

    };

    public abstract Component setupComponent();

    /**
     * This is an inner (non-static) class, so it is created from an activity instance. Its
     * onAdShowDone acts on that activity's flag, startActivity and back handling.
     */
    public class Component {

        String adName;

        int colorText;
        String textLoading;
        int drawableBackground;
        Intent intent;

        public Component(String adName, Intent intent, int colorText, String textLoading, int drawableBackground) {
            this.adName = adName;
            this.colorText = colorText;
            this.textLoading = textLoading;
            this.drawableBackground = drawableBackground;
            this.intent = intent;
        }

        public String getAdName() {
            return adName;
        }

        public int getColorText() {
            return colorText;
        }

        public String getTextLoading() {
            return textLoading;
        }


        public int getDrawableBackground() {
            return drawableBackground;
        }


        public Intent getIntent() {
            return intent;
        }

        protected void onAdShowDone() {
            // The flag is set before the onBackPressed call below so that call reaches super and
            // closes the screen instead of being swallowed. The intent is optional here and is
            // skipped when null.
            isDoneSplash = true;
            if (intent != null)
                startActivity(intent);

            onBackPressed();
        }

    }

}
