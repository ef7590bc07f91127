package cn.melnetra.android.common.util;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

/**
 * Knows whether any screen of the app is visible, so a push message can be shown in the app
 * rather than as a notification.
 */
public class AppForegroundStateManager {
    private static AppForegroundStateManager instance;

    /**
     * The activities between their onStart and onStop.
     */
    private final Set<Activity> visible = new HashSet<>();

    public static synchronized AppForegroundStateManager getInstance() {
        if (instance == null) {
            instance = new AppForegroundStateManager();
        }
        return instance;
    }

    public void onActivityVisible(Activity activity) {
        visible.add(activity);
    }

    public void onActivityNotVisible(Activity activity) {
        visible.remove(activity);
    }

    public boolean isAppInForeground() {
        return !visible.isEmpty();
    }
}
