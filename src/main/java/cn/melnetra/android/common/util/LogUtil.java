package cn.melnetra.android.common.util;

import android.util.Log;

/**
 * Debug trace of the screens and push messages.
 */
public class LogUtil {
    private static final String TAG = "melnetra";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
