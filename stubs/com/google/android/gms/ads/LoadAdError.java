/* Stand-in for the Google Mobile Ads SDK (not served by any registry): the error a failed load answers. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    private final int code;
    private final String domain;

    public LoadAdError(int code, String message, String domain) {
        super(message);
        this.code = code;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getDomain() {
        return domain;
    }

    /** No ad server answered, so there is no response info. */
    public ResponseInfo getResponseInfo() {
        return null;
    }
}
