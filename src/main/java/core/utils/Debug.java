package core.utils;

import android.util.Log;

public class Debug {
    private static final String TAG = "Debug";

    /**
     * Logs every argument on one error line, separated by spaces.
     */
    public static void elog(Object... objects) {
        StringBuilder line = new StringBuilder();
        for (Object o : objects) {
            line.append(o).append(' ');
        }
        Log.e(TAG, line.toString().trim());
    }
}
