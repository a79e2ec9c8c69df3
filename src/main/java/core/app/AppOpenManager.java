package core.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import core.utils.Debug;

import java.util.Date;

/**
 * Prefetches App Open Ads.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private static final String LOG_TAG = "AppOpenManager";
    private String ad_id;

    /**
     * Static, so all instances share one flag: only one open ad is treated as showing at a time.
     */
    private static boolean isShowingAd = false;

    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Set on start and resume and cleared on any destroy. The ad is shown over this activity.
     */
    public Activity currentActivity;

    private Application myApplication;

    /**
     * Constructor
     */
    public AppOpenManager(Application myApplication, String id) {

        this.myApplication = myApplication;
        this.ad_id = id;
        Debug.elog(LOG_TAG, ad_id);
        // The activity callbacks track currentActivity. The process observer calls onStart each
        // time the app comes to the foreground.
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

    }

    /**
     * Whether the ad was loaded less than the given number of hours ago.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Example: an ad loaded 3 h ago gives 10,800,000 ms, which is below 14,400,000 ms for 4 h,
        // so the result is true.
        long dateDifference = (new Date()).getTime() - loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        // Ads loaded four or more hours ago count as expired, and a new one is fetched.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }


    /**
     * LifecycleObserver method that shows the app open ad when the app moves to foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

        // No open ad is shown while an interstitial is up.
        if (!AdApp.INTER_IS_SHOWING)
            showAdIfAvailable();
    }

    /**
     * Request an ad
     */

    public void fetchAd() {

        // Have unused ad, no need to fetch another.
        if (isAdAvailable()) {
            return;
        }

        // A new callback is made for each request. A successful load replaces appOpenAd and
        // restarts the age clock.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    /**
                     * Called when an app open ad has loaded.
                     *
                     * @param ad the loaded app open ad.
                     */
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                        Debug.elog("onAdLoaded");
                    }

                    /**
                     * Called when an app open ad has failed to load.
                     *
                     * @param loadAdError the error.
                     */
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error.
                        Debug.elog("onAdFailedToLoad", loadAdError.getResponseInfo());
                    }
                };
        AdRequest request = getAdRequest();
        AppOpenAd.load(
                myApplication,
                ad_id,
                request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                loadCallback);

    }

    /**
     * Creates and returns ad request.
     */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Runs after the ad is dismissed or fails to show. It is empty here.
     */
    public void runFirstAd() {
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {

        // When no ad is ready, this foreground only starts a load. The ad shows on a later
        // foreground.
        if (!isShowingAd && isAdAvailable()) {

            Debug.elog(LOG_TAG, "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;

                            // The next ad is loaded right after dismissal so it is ready for the
                            // next foreground.
                            fetchAd();
                            runFirstAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // appOpenAd is kept and isShowingAd stays false, so the next
                            // foreground tries the same ad again while it is under four hours old.
                            runFirstAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }


                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);

        } else {
            Debug.elog(LOG_TAG, "Can not show ad.");
            fetchAd();
        }

    }

    /**
     * ActivityLifecycleCallback methods.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;

    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }


    /**
     * Time of the last successful load in epoch milliseconds, 0 until then.
     */
    private long loadTime = 0;
}
