/*
 * Video variant of the splash screen: a raw video resource loops behind the loading state instead
 * of a still image. It reads and sets AdInterstitalSplashActivity.SPLASH_SHOWED, so finishing
 * either splash makes both forward straight to home until the exit screen clears the flag. The
 * flow is the same: onCreate loads the Component's ad into cache, mEventLoadAd draws it once
 * Loaded, and banner or native ads get a 3-second countdown before skipping. Closed full-screen
 * ads and a failed last ad end the splash in done_splash, which calls Component.onSplashShowed.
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

import com.yqritc.scalablevideoview.ScalableType;
import com.yqritc.scalablevideoview.ScalableVideoView;

import core.ads.callback.OnAdStateEvent;
import core.ads.enums.AdFormat;
import core.ads.enums.AdState;
import core.ads.objects.AdActivity;
import core.ads.objects.MyAd;
import core.app.AdApp;

import java.io.IOException;

import my.core.R;

public abstract class AdInterstitalSplashVideoActivity extends AdActivity {
    LinearLayout frameAdx;
    LinearLayout layoutLoadAd;

    /**
     * Becomes true in done_splash, which unlocks Back.
     */
    private boolean isDoneSplash;
    ProgressBar pgbSplash;
    AppCompatImageView btn_skip;
    AppCompatTextView icSkip;
    private AppCompatTextView txt_loading;
    private AdApp adApp;
    ScalableVideoView bg_splash_adx;

    @Override
    public void onBackPressed() {
        if (isDoneSplash) super.onBackPressed();
    }

    /**
     * Counts 3000 ms in 1000 ms steps. Integer division turns 1999 ms left into "1". When it ends,
     * the counter gives way to the skip button.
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
     * Registered for both loading and display of the cached ad, so all its states pass through
     * here.
     */
    OnAdStateEvent mEventLoadAd = new OnAdStateEvent() {
        @Override
        public void onEventAdState(MyAd ad) {

            // Uses the other splash class's flag, so after either splash has finished this one
            // ignores late ad events.
            if (AdInterstitalSplashActivity.SPLASH_SHOWED) return;

            switch (ad.getAdState()) {
                case Show:
                    switch (ad.getAdFormat()) {

                        case Native:
                        case Banner:
                            showSkip();
                            break;
                        case Interstitial:
                        case Reward:
                            // An empty layout replaces the video background while a full-screen ad
                            // covers the screen.
                            setContentView(new LinearLayout(AdInterstitalSplashVideoActivity.this));
                            break;
                    }
                    break;
                case Loaded:
                    hideLoad();
                    adApp.getAdManager(AdInterstitalSplashVideoActivity.this).showAdCachedToView(ad, frameAdx, this);
                    break;
                // Only the ad flagged last ends the splash on failure or on a Not_Instanceof
                // result.
                case Not_Instanceof:
                case Error:
                    if (ad.isLast()) {
                        done_splash();
                    }
                    break;
                case Dismiss:
                case Done:
                    // A rewarded ad ends the splash on its Dismiss, not on the reward it gives
                    // while up.
                    if (ad.getAdFormat() == AdFormat.Interstitial || ad.getAdFormat() == AdFormat.Open
                            || (ad.getAdFormat() == AdFormat.Reward && ad.getAdState() == AdState.Dismiss)) {
                        done_splash();
                    }

                    break;

            }
        }
    };


    /**
     * Called again each time it is needed rather than stored.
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
         * Default hand-off to the home intent, closing the splash. Subclasses may override it.
         */
        protected void onSplashShowed() {
            startActivity(intentHome);
            finish();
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

        // The shared flag skips the ad and the video entirely and goes straight to the Component's
        // hand-off.
        if (AdInterstitalSplashActivity.SPLASH_SHOWED) {
            setupComponent().onSplashShowed();
        } else {
            // Set before initView and before loading starts, since the Loaded branch needs adApp.
            adApp = getTeamApplication();
            initView();
            adApp.getAdManager(AdInterstitalSplashVideoActivity.this)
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
        setContentView(R.layout.my_layout_adx_video_splash);
        icSkip = findViewById(R.id.ic_skip);
        btn_skip = findViewById(R.id.btn_skip);
        frameAdx = findViewById(R.id.frame_adx);
        layoutLoadAd = findViewById(R.id.layoutLoadAd);
        txt_loading = findViewById(R.id.txt_loading);
        pgbSplash = findViewById(R.id.pgbSplash);
        bg_splash_adx = findViewById(R.id.bg_splash_adx);

        // set background Splash
        try {
            // The Component's background id is used as a raw video resource here, not as an image.
            bg_splash_adx.setRawData(setupComponent().getBackgroudSplash());
            bg_splash_adx.setLooping(true);
            bg_splash_adx.setScalableType(ScalableType.CENTER_TOP_CROP);
            // prepare follows setRawData and precedes start. An IOException from loading is
            // printed and the splash carries on without the video.
            bg_splash_adx.prepare();
            bg_splash_adx.invalidate();
            bg_splash_adx.start();
        } catch (IOException e) {
            e.printStackTrace();
        }


        btn_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done_splash();
            }
        });

        txt_loading.setText(setupComponent().getTextLoading());
        // Dark theme swaps the loading text colour and progress drawable. The light theme keeps
        // the layout defaults.
        if (setupComponent().isDarkTheme()) {
            txt_loading.setTextColor(getResources().getColor(R.color.colorBlack));
            pgbSplash.setProgressDrawable(getResources().getDrawable(R.drawable.me_pgb_custom_dark));
        }
        // Starts with the loading panel shown and both skip views hidden.
        showLoad();
    }


    /**
     * Sets the shared flag and the local Back flag before the hand-off, and cancels the countdown
     * so it cannot change views after leaving.
     */
    private void done_splash() {
        isDoneSplash = true;
        AdInterstitalSplashActivity.SPLASH_SHOWED = true;
        if (mCountDownTimer != null) mCountDownTimer.cancel();

        setupComponent().onSplashShowed();
    }


    /**
     * Shows the ad frame with the counter. The skip button appears only when the countdown
     * finishes.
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
