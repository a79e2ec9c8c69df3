/* Stand-in for the Google Mobile Ads SDK (not served by any registry): initialization callback. */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
