package cn.melnetra.android.common.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

/**
 * Knows whether any screen of the app is visible, so a push message can be shown in the app
 * rather than as a notification. Once init has run it follows every activity of the app through
 * the lifecycle callbacks; BaseActivity also reports its own screens.
 */
public class AppForegroundStateManager implements Application.ActivityLifecycleCallbacks {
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

    /**
     * Starts following the app's activities; called once when the app starts, so nothing of an
     * earlier run counts.
     */
    public static synchronized void init(Application app) {
        instance = new AppForegroundStateManager();
        app.registerActivityLifecycleCallbacks(instance);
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

    @Override
    public void onActivityStarted(Activity activity) {
        onActivityVisible(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        onActivityNotVisible(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
