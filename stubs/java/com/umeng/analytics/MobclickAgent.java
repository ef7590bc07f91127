// Stand-in for the Umeng analytics SDK (not served): page, event and error reports are dropped,
// as nothing here collects statistics and no network is used.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {

    /** How pages are counted: AUTO counts activities by themselves. */
    public enum PageMode {
        AUTO
    }

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void reportError(Context context, Throwable error) {
    }
}
