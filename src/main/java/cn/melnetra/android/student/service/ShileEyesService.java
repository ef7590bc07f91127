/*
 * Shows the floating eye-protection window when the SHIELE_EYES preference is true. It checks the
 * preference once on creation and again on each SHIELE_EYES broadcast. Bound clients reach the
 * service instance through MyBinder, and the receiver stays registered from onCreate to onDestroy.
 */
package cn.melnetra.android.student.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.student.StuApp;
import cn.melnetra.android.student.ui.WindowManagerView;

/**
 * 防护眼保护
 */

public class ShileEyesService extends Service {

    private MyBinder binder = new MyBinder();
    private ShileEyesReceive eyesReceive;

    // 该方法用于在Activity中绑定到该服务，并获取到Service的实例
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    // 注册护眼广播并按设置显示护眼浮窗
    @Override
    public void onCreate() {
        super.onCreate();
        // The receiver must exist before it is registered, and onDestroy unregisters this same
        // instance.
        eyesReceive = new ShileEyesReceive();
        registerBoradcastShileReceiver();
        showShileEyes();
    }

    //注册护眼广播
    private void registerBoradcastShileReceiver() {
        IntentFilter stateFilter = new IntentFilter();
        stateFilter.addAction("SHIELE_EYES");
        registerReceiver(eyesReceive, stateFilter);
    }

    private void showShileEyes() {
        // An unset preference reads as false. A false value only skips creating the window;
        // nothing here removes a window that is already shown.
        if (SharedPrefsUtils.getBooleanPreference(this, "SHIELE_EYES", false)) {
            // The window is created with the application instance, not the service.
            WindowManagerView.createFloatWindow(StuApp.getInstance());
        }
    }

    public class MyBinder extends Binder {

        public ShileEyesService getService() {
            return ShileEyesService.this;
        }
    }

    private class ShileEyesReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            showShileEyes();
        }
    }

    @Override
    public void onDestroy() {
        if (eyesReceive != null) {
            unregisterReceiver(eyesReceive);
        }
        super.onDestroy();
    }
}
