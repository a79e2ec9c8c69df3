/* Stand-in for the Google Mobile Ads SDK (not served by any registry): the type of LoadAdError.getResponseInfo(). */
package com.google.android.gms.ads;

public class ResponseInfo {
}
