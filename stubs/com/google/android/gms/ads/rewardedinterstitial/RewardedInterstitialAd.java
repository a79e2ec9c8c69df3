/* Stand-in for the Google Mobile Ads SDK (not served by any registry): rewarded interstitial ad, loads answer "no fill". */
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedInterstitialAd {

    private FullScreenContentCallback callback;

    private RewardedInterstitialAd() {
    }

    /**
     * Unlike the SDK, no request is made and the ad unit id is ignored; the answer follows
     * MobileAds.fillForTests.
     */
    public static void load(Context context, String adUnitId, AdRequest request,
                            RewardedInterstitialAdLoadCallback loadCallback) {
        MobileAds.answerLoad(loadCallback, new RewardedInterstitialAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        MobileAds.showBlank(callback, rewardListener);
    }
}
