/* Stand-in for the Google Mobile Ads SDK (not served by any registry): the error a failed load answers. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }

    /** No ad server answered, so there is no response info. */
    public ResponseInfo getResponseInfo() {
        return null;
    }
}
