/*
 * Application class built on the shared AdApp base: it installs a crash handler at start-up and
 * sends tracking and logging calls on to Firebase Analytics or HomeActivity.
 */
package code.app;

import android.content.Context;
import android.os.Bundle;

import code.activity.HomeActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import core.analytics.CrashRepoter;
import core.app.AdApp;

public class MyApp extends AdApp {

    @Override
    public void onCreate() {
        super.onCreate();
        // Set after super.onCreate, so it replaces any default handler installed there.
        Thread.setDefaultUncaughtExceptionHandler(new CrashRepoter());
    }

    /**
     * The name of the open-app ad in the ad config.
     */
    @Override
    protected String getIdOpenAd() {
        return "Slide_AppOpen_OpenAd_301022";
    }

    @Override
    public void TrackingFirebase(String keyWord) {
        EventFirebase(this, keyWord);
    }

    @Override
    public void TrackingScreen(Context context, String screenName, String className) {
        HomeActivity.TrackingScreen(context, screenName, className);
    }

    @Override
    public void LogFirebase(String keyWord, String value) {
        Bundle bundle = new Bundle();
        bundle.putString("value", value);
        // keyWord becomes the event name and value its single parameter, which is how DialogRate
        // logs its feedback_N_star events.
        FirebaseAnalytics.getInstance(this).logEvent(keyWord, bundle);
    }
}
