/* Stand-in for the Google Mobile Ads SDK (not served by any registry): a reward. */
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
