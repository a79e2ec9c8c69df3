/*
 * The states an ad can report, from loading through showing to errors.
 */
package core.ads.enums;

public enum AdState {
    Init, Loaded, Show, AdClick, Done, Dismiss, Error, Not_Instanceof
}
