/*
 * Shows a splash ad from the app's ad manager, then opens the home intent given by the subclass's
 * Component. The static SPLASH_SHOWED flag limits the splash to once until reset. When it is set,
 * onCreate forwards straight to home and the ad callback drops every event. Otherwise initView
 * shows the loading layout, loadAdToCache starts loading, and mEventLoadAd draws the Loaded ad
 * into frame_adx. Banner and native ads start a 3-second countdown before a skip button appears. A
 * closed full-screen ad, or a failure of the last ad, ends the splash through done_splash.
 */
package core.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;

import core.ads.callback.OnAdStateEvent;
import core.ads.enums.AdFormat;
import core.ads.enums.AdState;
import core.ads.objects.AdActivity;
import core.ads.objects.MyAd;
import core.app.AdApp;
import core.utils.Debug;

import my.core.R;

public abstract class AdInterstitalSplashActivity extends AdActivity {


    /**
     * Static, so it is shared across instances and read by the video splash as well. done_splash
     * sets it true, and the exit screen's runToExitApp resets it to false.
     */
    public static boolean SPLASH_SHOWED = false;
    LinearLayout frameAdx;
    LinearLayout layoutLoadAd;

    /**
     * Set only in done_splash. Until then Back is swallowed.
     */
    private boolean isDoneSplash;
    ProgressBar pgbSplash;
    AppCompatImageView btn_skip;
    AppCompatTextView icSkip;
    private AppCompatTextView txt_loading;
    private AdApp adApp;
    AppCompatImageView bg_splash_adx;

    @Override
    public void onBackPressed() {
        if (isDoneSplash) super.onBackPressed();
    }

    /**
     * 3000 ms with 1000 ms ticks showing whole seconds left by integer division, so 2999 ms shows
     * "2". On finish the counter is swapped for the skip button.
     */
    CountDownTimer mCountDownTimer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            icSkip.setText(millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish() {
            if (icSkip != null)
                icSkip.setVisibility(View.GONE);
            if (btn_skip != null)
                btn_skip.setVisibility(View.VISIBLE);
        }
    };
    /**
     * Also passed to showAdCachedToView, so display events of the cached ad arrive here too.
     */
    OnAdStateEvent mEventLoadAd = new OnAdStateEvent() {
        @Override
        public void onEventAdState(MyAd ad) {
            Debug.elog("onEventAdState",ad.toString());
            // Once the splash has finished, late events are ignored so that the home screen is not
            // started twice.
            if (SPLASH_SHOWED) return;

            switch (ad.getAdState()) {
                case Show:
                    switch (ad.getAdFormat()) {

                        case Native:
                        case Banner:
                            showSkip();
                            break;
                        case Interstitial:
                        case Reward:
                            // An empty layout replaces the splash views while a full-screen ad is
                            // up.
                            setContentView(new LinearLayout(AdInterstitalSplashActivity.this));
                            break;
                    }
                    break;
                case Loaded:
                    hideLoad();
                    adApp.getAdManager(AdInterstitalSplashActivity.this).showAdCachedToView(ad, frameAdx, this);
                    break;
                // Only the failure of the ad flagged last ends the splash. Earlier failures are
                // ignored.
                case Not_Instanceof:
                case Error:
                    if (ad.isLast()) {
                        done_splash();
                    }
                    break;
                case Dismiss:
                case Done:
                    // Only full-screen formats end the splash on close, a rewarded ad on its
                    // Dismiss and not on the reward it gives while up; banner and native ads rely
                    // on the skip button.
                    if (ad.getAdFormat() == AdFormat.Interstitial || ad.getAdFormat() == AdFormat.Open
                            || (ad.getAdFormat() == AdFormat.Reward && ad.getAdState() == AdState.Dismiss)) {
                        done_splash();
                    }
                    break;
            }
        }
    };


    /**
     * Called afresh on every use, including the callback path through done_splash.
     */
    protected abstract Component setupComponent();

    public class Component {
        String adName;
        Intent intentHome;
        boolean isDarkTheme;
        int backgroudSplash;

        String textLoading;

        public Component(String adName, Intent intentHome, boolean isDarkTheme, String textLoading, int backgroudSplash) {
            this.adName = adName;
            this.intentHome = intentHome;
            this.isDarkTheme = isDarkTheme;

            this.textLoading = textLoading;

            this.backgroudSplash = backgroudSplash;
        }

        /**
         * Default hand-off: start the home intent and close the splash. Subclasses may override
         * it.
         */
        protected void onSplashShowed() {
            startActivity(intentHome);
            finish();
        }


        protected void onPerGrant(boolean isGrant) {
        }


        public String getAdName() {
            return adName;
        }

        public boolean isDarkTheme() {
            return isDarkTheme;
        }


        public String getTextLoading() {
            return textLoading;
        }

        public int getBackgroudSplash() {
            return backgroudSplash;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        runInit();
    }


    /**
     * When the splash already ran, no layout is set and the Component is asked to move on at once.
     */
    public void runInit() {

        if (SPLASH_SHOWED) {
            setupComponent().onSplashShowed();
        } else {
            initView();
            // Assigned before loadAdToCache, because the Loaded branch of the callback uses adApp.
            adApp = getTeamApplication();
            adApp.getAdManager(AdInterstitalSplashActivity.this)
                    .loadAdToCache(setupComponent().getAdName(), null, mEventLoadAd);
        }
    }


    private void showLoad() {
        layoutLoadAd.setVisibility(View.VISIBLE);
        frameAdx.setVisibility(View.GONE);

        hideSkip();
    }

    private void hideLoad() {
        layoutLoadAd.setVisibility(View.GONE);
        frameAdx.setVisibility(View.VISIBLE);
    }

    private void initView() {
        setContentView(R.layout.team_layout_adx_splash);
        icSkip = findViewById(R.id.ic_skip);
        btn_skip = findViewById(R.id.btn_skip);
        frameAdx = findViewById(R.id.frame_adx);
        layoutLoadAd = findViewById(R.id.layoutLoadAd);
        txt_loading = findViewById(R.id.txt_loading);
        pgbSplash = findViewById(R.id.pgbSplash);
        bg_splash_adx = findViewById(R.id.bg_splash_adx);


        // set background Splash
        Glide.with(this).load(setupComponent().getBackgroudSplash()).into(bg_splash_adx);


        btn_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done_splash();
            }
        });

        txt_loading.setText(setupComponent().getTextLoading());
        // Only the dark theme changes the text colour and progress drawable. Otherwise the
        // layout's own styling stays.
        if (setupComponent().isDarkTheme()) {
            txt_loading.setTextColor(getResources().getColor(R.color.colorBlack));
            pgbSplash.setProgressDrawable(getResources().getDrawable(R.drawable.me_pgb_custom_dark));
        }
        // Hides the skip views too, so neither shows before an ad is displayed.
        showLoad();
    }


    /**
     * Both flags are set before onSplashShowed, so any event arriving afterwards returns early.
     * Cancelling the timer stops it from touching views after the hand-off.
     */
    private void done_splash() {
        isDoneSplash = true;
        SPLASH_SHOWED = true;
        if (mCountDownTimer != null) mCountDownTimer.cancel();

        setupComponent().onSplashShowed();
    }


    /**
     * The counter is shown and the button hidden until the timer's onFinish reverses them, so a
     * banner or native ad stays at least 3 seconds.
     */
    private void showSkip() {
        hideLoad();
        if (icSkip != null)
            icSkip.setVisibility(View.VISIBLE);
        if (btn_skip != null)
            btn_skip.setVisibility(View.GONE);
        mCountDownTimer.start();
    }

    private void hideSkip() {
        if (icSkip != null)
            icSkip.setVisibility(View.GONE);
        if (btn_skip != null)
            btn_skip.setVisibility(View.GONE);
    }

}
