/*
 * Static wrappers over one private shared-preferences file named my_cache, plus a lookup of the
 * app's manifest meta-data. Each wrapper reads or writes a single typed value by key. Readers fall
 * back to a default when the key is absent. Writers use apply, so the write reaches disk
 * asynchronously while the new value is visible in memory at once.
 */
package core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Values kept by name in the app's shared preferences, and the manifest's meta-data.
 */
public class MyCache {
    private static final String PREFS = "my_cache";

    /**
     * Every accessor goes through this one file, so all values share a single namespace of keys.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean getBooleanValueByName(Context context, String name) {
        // Absent keys read as false.
        return getBooleanValueByName(context, name, false);
    }

    public static boolean getBooleanValueByName(Context context, String name, boolean defaultValue) {
        return prefs(context).getBoolean(name, defaultValue);
    }

    public static void putBooleanValueByName(Context context, String name, boolean value) {
        // apply returns without waiting for disk, and a later read in the same process already
        // sees the new value.
        prefs(context).edit().putBoolean(name, value).apply();
    }

    public static int getIntValueByName(Context context, String name) {
        // Absent keys read as 0.
        return getIntValueByName(context, name, 0);
    }

    public static int getIntValueByName(Context context, String name, int defaultValue) {
        return prefs(context).getInt(name, defaultValue);
    }

    public static void putIntValueByName(Context context, String name, int value) {
        prefs(context).edit().putInt(name, value).apply();
    }

    public static long getLongValueByName(Context context, String name, long defaultValue) {
        return prefs(context).getLong(name, defaultValue);
    }

    public static void putLongValueByName(Context context, String name, long value) {
        prefs(context).edit().putLong(name, value).apply();
    }

    /**
     * An empty string when nothing is stored under the name.
     */
    public static String getStringValueByName(Context context, String name) {
        return prefs(context).getString(name, "");
    }

    public static void putStringValueByName(Context context, String name, String value) {
        prefs(context).edit().putString(name, value).apply();
    }

    /**
     * The application's manifest meta-data value under the key, or null when it has none.
     */
    public static String getStringMetadata(Context context, String key) {
        try {
            // GET_META_DATA is needed, otherwise metaData is not filled in.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup is reported as a missing value rather than thrown.
            return null;
        }
    }
}
