package cn.melnetra.android.student.permission;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

/**
 * Checks the "draw over other apps" permission that the eye-protection overlay needs, and sends
 * the user to the system page that grants it when it is missing.
 */
public class FloatPermissionManager {

    private static FloatPermissionManager instance;

    public static synchronized FloatPermissionManager getInstance() {
        if (instance == null) {
            instance = new FloatPermissionManager();
        }
        return instance;
    }

    /**
     * Returns true when overlays may be shown. Otherwise opens the permission page and returns
     * false; the caller asks again on the next toggle.
     */
    public boolean applyFloatWindow(Activity activity) {
        // Before Android 6 the manifest permission is granted at install.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity)) {
            return true;
        }
        Toast.makeText(activity, "请允许显示悬浮窗后再开启护眼模式", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Some systems have no such page; the switch simply stays off.
        }
        return false;
    }
}
