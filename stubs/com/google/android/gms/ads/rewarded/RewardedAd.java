/* Stand-in for the Google Mobile Ads SDK (not served by any registry): rewarded ad, loads answer "no fill". */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {

    private FullScreenContentCallback callback;

    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request,
                            RewardedAdLoadCallback loadCallback) {
        MobileAds.answerLoad(loadCallback, new RewardedAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Unlike the SDK, nothing is displayed: showed, a reward and dismissed are always posted,
     * whether or not anything was watched.
     */
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        MobileAds.showBlank(callback, rewardListener);
    }
}
