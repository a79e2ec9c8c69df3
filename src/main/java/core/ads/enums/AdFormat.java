/*
 * The formats an ad can have, plus a Null value.
 */
package core.ads.enums;

public enum AdFormat {
    Banner, Native, Interstitial, Reward, Open, Reward_Interstitial, Null
}
