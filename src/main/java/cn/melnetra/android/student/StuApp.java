package cn.melnetra.android.student;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.melnetra.android.common.model.entity.Guardian;
import cn.melnetra.android.common.model.entity.Student;
import cn.melnetra.android.common.module.person.UserType;
import cn.melnetra.android.common.util.ACache;
import cn.melnetra.android.common.util.AppForegroundStateManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the current user, the list of open activities (for AppExit) and a
 * main-thread handler that shows push messages while the app is in front.
 */
public class StuApp extends Application {

    public static UserType currentUserType;
    public static Student student;
    public static Guardian guardian;

    private static StuApp instance;
    private static Handler handler;

    /**
     * Every activity that is alive, in creation order.
     */
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The file cache is read by screens and presenters before any of them may init it.
        ACache.init(this);
        // The push receiver asks whether a screen is visible.
        AppForegroundStateManager.init(this);
        // Push texts arrive here from the receiver and are shown as a toast on the main thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.obj instanceof CharSequence && !TextUtils.isEmpty((CharSequence) msg.obj)) {
                    Toast.makeText(StuApp.this, (CharSequence) msg.obj, Toast.LENGTH_LONG).show();
                }
            }
        };
        // Tracks every activity, also those whose base class does not call addActivity
        // (GuideActivity), so AppExit can close them all.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    public static StuApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static Handler getHandler() {
        return handler;
    }

    /**
     * The logged-in student; falls back to the one kept in the cache after a restart.
     */
    public static Student getCurrentStudent() {
        if (student == null) {
            student = (Student) ACache.getCommonCache().getAsObject("STUDENT");
        }
        return student;
    }

    public void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * Forgets the activity and finishes it if it is still running.
     */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Finishes every open activity, then ends the process.
     */
    public void AppExit() {
        List<Activity> open = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : open) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public boolean isNetConnected() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
