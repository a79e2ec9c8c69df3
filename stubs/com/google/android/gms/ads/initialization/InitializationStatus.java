/* Stand-in for the Google Mobile Ads SDK (not served by any registry): initialization result. */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
