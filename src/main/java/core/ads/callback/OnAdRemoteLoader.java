/*
 * Callback told whether a remote ad config load succeeded or failed.
 */
package core.ads.callback;

public interface OnAdRemoteLoader {
    void onAdxLoaded();

    void onAdxLoadFailed();
}
