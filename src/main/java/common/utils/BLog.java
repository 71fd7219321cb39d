/*
 * Passes error-level messages straight to Android's Log with the given tag.
 */
package common.utils;

import android.util.Log;

/**
 * Debug log.
 */
public class BLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
