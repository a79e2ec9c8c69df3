/*
 * The ad networks an ad can come from, plus a Null value.
 */
package core.ads.enums;

public enum AdNet {
    Admob, Cross, Null
}
