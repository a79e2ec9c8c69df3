/*
 * Builds the per-install user ID and, when constructed, seeds the shared crash-report template
 * that CrashRepoter later completes and sends. The ID is made once from the device model and the
 * current time, then kept in MyCache so later calls return the same value.
 */
package core.analytics;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import core.app.AdApp;
import core.utils.MyCache;

import java.nio.charset.Charset;

public class AnalyticManager {
    AdApp adApp;
    public static final String USER_ID = "USER_ID";
    public static final String IS_NEW_USER = "IS_NEW_USER";


    public static final String META_MORE_APP_KEY = "com.module.MORE_APP_KEY";
    public static final String META_REMOVE_AD = "com.module.REMOVE_AD";
    public static final String META_AD = "com.module.AD_KEY";
    public static final String META_API = "com.module.APP_DATA_KEY";

    public AnalyticManager(AdApp adApp) {
        this.adApp = adApp;
        // The crash reporter fills in the time, name and detail of each crash.
        String version = "";
        // If the package lookup throws, version stays the empty string.
        try {
            version = adApp.getPackageManager().getPackageInfo(adApp.getPackageName(), 0).versionName;
        } catch (Exception ignored) {
        }
        CrashRepoter.crash = new Crash(adApp.getPackageName(), getUserID(adApp), null, null, null, null, null, version);
    }

    /**
     * Returns the cached ID, creating it on first call. For input bytes "ab", Base64 gives "YWI=",
     * which is stored as "YWI" once '=' and newlines are stripped. Any exception yields "unknow".
     */
    public static String getUserID(Context context) {
        try {
            if (MyCache.getStringValueByName(context, USER_ID).isEmpty()) {
                MyCache.putStringValueByName(context, USER_ID, Base64.encodeToString((Build.MODEL + "_" + System.currentTimeMillis()).getBytes(Charset.defaultCharset()), Base64.DEFAULT).replaceAll("=", "").replaceAll("\n", ""));
            }

            return MyCache.getStringValueByName(context, USER_ID);

        } catch (Exception e) {
            return "unknow";
        }

    }
}
