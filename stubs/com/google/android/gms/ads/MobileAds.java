/* Stand-in for the Google Mobile Ads SDK (not served by any registry): no ad service, every load answers "no fill". */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public class MobileAds {

    /** Set only by tests: while true, loads fill with a blank ad instead of answering "no fill". */
    public static boolean fillForTests = false;

    private static RequestConfiguration requestConfiguration;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    /** Stand-in plumbing: posts the answer to a load of a full-screen format. */
    public static <AdT> void answerLoad(AdLoadCallback<AdT> callback, AdT blankAd) {
        boolean fill = fillForTests;
        post(() -> {
            if (fill) {
                callback.onAdLoaded(blankAd);
            } else {
                callback.onAdFailedToLoad(noFill());
            }
        });
    }

    /** Stand-in plumbing: a blank full-screen ad is shown, rewards (if a listener is given) and is dismissed. */
    public static void showBlank(FullScreenContentCallback callback, OnUserEarnedRewardListener rewardListener) {
        post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
            if (rewardListener != null) {
                rewardListener.onUserEarnedReward(new RewardItem());
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static LoadAdError noFill() {
        return new LoadAdError("No fill.");
    }
}
