/*
 * Shows an exit-confirmation screen with an ad slot before the app closes. On creation it inflates
 * the exit layout in its loading state and asks the app's ad manager to cache the ad named by the
 * subclass's Component, with mOnAdStateEvent receiving every state change. A Loaded ad is shown
 * into frame_adx, Show and a final Error switch the loading panel off, and an interstitial that is
 * dismissed, done or last to fail runs the exit sequence. The Yes button runs the same sequence
 * through Component.onExitApp: it swaps in a farewell layout, clears the splash flag, and after
 * 2.5 seconds opens the home screen and finishes.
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
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;

import core.ads.callback.OnAdStateEvent;
import core.ads.enums.AdFormat;
import core.ads.objects.AdActivity;
import core.ads.objects.MyAd;
import core.app.AdApp;
import core.utils.Debug;

import my.core.R;
import my.core.databinding.TeamLayoutExitAdxBinding;
import my.core.databinding.TeamLayoutExitAppBinding;

/**
 * Subclasses only supply setupComponent. Back is ignored, so the screen is left through the Yes or
 * No buttons or the ad callback.
 */
public abstract class AdInterstitalExitActivity extends AdActivity {

    TeamLayoutExitAdxBinding teamLayoutExitAdxBinding;


    LinearLayout frameAdx;
    LinearLayout layoutLoadAd;
    ProgressBar pgbSplash;
    AppCompatImageView bg_splash_adx;

    private AppCompatTextView txt_loading;
    private AdApp adApp;
    /**
     * Last ad reported to mOnAdStateEvent. hideLoad reads its format, so hideLoad may run only
     * after at least one event has set it.
     */
    private MyAd myAd;


    /**
     * Called again at each use (onCreate, initView, done_splash, runToExitApp) rather than cached.
     * Component is an inner class, so the subclass creates it against this activity.
     */
    protected abstract Component setupComponent();

    /**
     * Passed both to loadAdToCache and again to showAdCachedToView, so the events of the cached
     * ad's display come back here as well.
     */
    OnAdStateEvent mOnAdStateEvent = new OnAdStateEvent() {
        @Override
        public void onEventAdState(MyAd ad) {
            myAd = ad;
            switch (ad.getAdState()) {
                // Keeps the ad container hidden until the ad reports Show or Loaded.
                case Init:
                    teamLayoutExitAdxBinding.layoutAds.setVisibility(View.GONE);
                    break;
                case Show:
                    switch (ad.getAdFormat()) {
                        case Banner:
                            teamLayoutExitAdxBinding.layoutAds.setVisibility(View.VISIBLE);
                            hideLoad();
                            break;
                        case Native:
                            teamLayoutExitAdxBinding.layoutAds.setVisibility(View.VISIBLE);
                            hideLoad();
                            break;
                    }
                    break;
                // Failures of ads not flagged last are only logged. For the last one, a banner or
                // native still opens the ad area, an interstitial goes straight to the exit
                // sequence, and any other format just leaves the loading state.
                case Error:
                    Debug.elog("-----exit--", ad.toString());

                    if (ad.isLast()) {
                        switch (ad.getAdFormat()) {
                            case Native:
                            case Banner:
                                teamLayoutExitAdxBinding.layoutAds.setVisibility(View.VISIBLE);
                                hideLoad();
                                break;
                            case Interstitial:
                                done_splash();
                                break;
                            default:
                                hideLoad();
                                break;

                        }
                    }
                    break;
                // Only an interstitial exits on close. Banner and native ads stay on screen,
                // waiting for the Yes or No buttons.
                case Dismiss:
                case Done:
                    if (ad.getAdFormat() == AdFormat.Interstitial) {
                        done_splash();
                    }

                    break;
                // The loading panel is hidden first, then the cached ad is drawn into frame_adx
                // with this same callback.
                case Loaded:
                    hideLoad();
                    adApp = getTeamApplication();
                    adApp.getAdManager(AdInterstitalExitActivity.this)
                            .showAdCachedToView(ad, findViewById(R.id.frame_adx), mOnAdStateEvent);
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adApp = getTeamApplication();
        initView();
        adApp.getAdManager(AdInterstitalExitActivity.this)
                .loadAdToCache(setupComponent().getAdName(), null, mOnAdStateEvent);
    }

    private void showLoad() {
        layoutLoadAd.setVisibility(View.VISIBLE);
        frameAdx.setVisibility(View.GONE);
        teamLayoutExitAdxBinding.layoutAds.setVisibility(View.GONE);
    }

    /**
     * Example: for an Interstitial the loading panel, frame_adx and layoutAds all go, leaving only
     * the confirmation content under the full-screen ad. For a Banner or Native, frame_adx and
     * layoutAds become visible to hold it.
     */
    private void hideLoad() {
        if (myAd.getAdFormat().equals(AdFormat.Interstitial)) {
            layoutLoadAd.setVisibility(View.GONE);
            frameAdx.setVisibility(View.GONE);
            teamLayoutExitAdxBinding.layoutAds.setVisibility(View.GONE);
        } else {
            layoutLoadAd.setVisibility(View.GONE);
            frameAdx.setVisibility(View.VISIBLE);
            teamLayoutExitAdxBinding.layoutAds.setVisibility(View.VISIBLE);
        }

    }

    private void initView() {
        // Any exception from getActionBar is swallowed so that layout setup still runs.
        try {
            if (getActionBar() != null) {
                getActionBar().hide();
            }
        } catch (Exception e) {
        }
        // Inflated through data binding and set as content before the findViewById calls, which
        // search this same view tree.
        teamLayoutExitAdxBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.team_layout_exit_adx, null, false);
        setContentView(teamLayoutExitAdxBinding.getRoot());
        frameAdx = findViewById(R.id.frame_adx);
        layoutLoadAd = findViewById(R.id.layoutLoadAd);
        txt_loading = findViewById(R.id.txt_loading);
        pgbSplash = findViewById(R.id.pgbSplash);
        bg_splash_adx = findViewById(R.id.bg_splash_adx);
        pgbSplash.setIndeterminate(true);
        // set background Splash
        Glide.with(this)
                .load(setupComponent().getBackgroudSplash())
                .into(bg_splash_adx);
        // Yes takes the exit path, which the subclass can override through Component.onExitApp.
        teamLayoutExitAdxBinding.btnYesExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done_splash();
            }
        });

        // No closes only this screen, returning to the activity beneath it.
        teamLayoutExitAdxBinding.btnNoExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        teamLayoutExitAdxBinding.imvLogo.setImageResource(setupComponent().icon_app);

        txt_loading.setText(setupComponent().getTextLoading());
        // The theme flag picks matching text colours and progress drawables for the loading and
        // confirmation texts.
        if (setupComponent().isDarkTheme()) {
            teamLayoutExitAdxBinding.tvConfirmExit.setTextColor(getResources().getColor(R.color.den));
            txt_loading.setTextColor(getResources().getColor(R.color.den));
            pgbSplash.setProgressDrawable(getResources().getDrawable(R.drawable.me_pgb_custom_dark));
        } else {
            teamLayoutExitAdxBinding.tvConfirmExit.setTextColor(getResources().getColor(R.color.trang));
            txt_loading.setTextColor(getResources().getColor(R.color.trang));
            pgbSplash.setProgressDrawable(getResources().getDrawable(R.drawable.me_pgb_custom_light));
        }
        // Starts in the loading state. The first ad event then decides which areas appear.
        showLoad();
    }


    private void done_splash() {
        setupComponent().onExitApp();
    }

    /**
     * Settings from the subclass: ad name, theme flag, loading text, and resource ids loaded by
     * Glide for the splash and exit backgrounds, plus the logo image.
     */
    public class Component {
        String adName;
        int app_name;
        boolean isDarkTheme;

        String textLoading;
        int backgroudSplash;
        int icon_app;
        int bg_exit;

        public Component
                (String adName, boolean isDarkTheme, String textLoading, int backgroudSplash, int bg_exit
                        , int icon_app, int app_name
                ) {
            this.adName = adName;
            this.isDarkTheme = isDarkTheme;

            this.textLoading = textLoading;
            this.icon_app = icon_app;
            this.app_name = app_name;
            this.backgroudSplash = backgroudSplash;
            this.bg_exit = bg_exit;
        }

        /**
         * Default exit path. Override to change what happens when Yes is pressed or an
         * interstitial closes.
         */
        protected void onExitApp() {
            runToExitApp();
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


    /**
     * Empty on purpose, so Back neither closes the screen nor skips the ad.
     */
    @Override
    public void onBackPressed() {

    }

    public void runToExitApp() {
        // Replaces the whole confirmation layout, ad included, with the farewell layout.
        TeamLayoutExitAppBinding teamLayoutExitAppBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.team_layout_exit_app, null, false);
        setContentView(teamLayoutExitAppBinding.getRoot());

        // Clears the shared splash flag so that the next start of the splash activities shows the
        // splash ad again.
        AdInterstitalSplashActivity.SPLASH_SHOWED = false;

        Glide.with(this)
                .load(setupComponent().bg_exit)
                .into(teamLayoutExitAppBinding.bgSplashAdx);

        // 2500 ms total with 1000 ms ticks that do nothing. Only onFinish matters, firing about
        // 2.5 seconds after start.
        new CountDownTimer(2500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                exitApp();
            }
        }.start();
    }

    /**
     * The home intent with NEW_TASK, CLEAR_TOP and CLEAR_TASK brings the launcher to the front.
     * Finishing then removes this screen.
     */
    private void exitApp() {
        Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
        mHomeIntent.addCategory(Intent.CATEGORY_HOME);
        mHomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mHomeIntent);
        finish();
    }
}
