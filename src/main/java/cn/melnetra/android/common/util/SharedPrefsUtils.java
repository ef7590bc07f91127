/*
 * Thin wrappers over the app's default SharedPreferences. Each getter reads from the one
 * preferences file that PreferenceManager returns for the context. Each setter writes through an
 * editor with apply, so a later get in the same process sees the value at once while the disk
 * write happens in the background. All callers share that file, so keys must not collide across
 * features.
 */
package cn.melnetra.android.common.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Small values kept across starts (token, user id, switches) in the app's default
 * SharedPreferences.
 */
public class SharedPrefsUtils {

    /**
     * The stored text, or null when nothing is stored under key.
     */
    public static String getStringPreference(Context context, String key) {
        // A missing key reads as null. Util.getUuid relies on this to decide that it must make and
        // store a new id.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static void setStringPreference(Context context, String key, String value) {
        // apply returns before the write reaches disk and reports no failure.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean getBooleanPreference(Context context, String key, boolean defaultValue) {
        // Reading a key that was stored with another type throws ClassCastException, so each key
        // must keep one type.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static void setBooleanPreference(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static long getLongPreference(Context context, String key, long defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, defaultValue);
    }

    public static void setLongPreference(Context context, String key, long value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).apply();
    }
}
