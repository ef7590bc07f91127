/*
 * Acts as the thread uncaught-exception hook for an Application, keeping the default handler that
 * was in place when the instance was created. The helper reports a non-null throwable to Umeng
 * analytics and shows an exit toast from a background thread.
 */
package cn.melnetra.android.student.common.util;

import android.app.Application;
import android.os.Looper;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

public class UnCeHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "CatchExcep";

    Application application;
    //系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    public UnCeHandler(Application application) {
        this.application = application;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
    }

    private boolean handleException(final Throwable ex) {
        // A null throwable is reported as not handled.
        if (ex == null) {
            return false;
        } else {
            ex.printStackTrace();
            //上报异常信息
            MobclickAgent.reportError(application.getBaseContext(), ex);
            //使用Toast来提示即将退出
            new Thread() {
                @Override
                public void run() {

                    // The toast runs on a new thread, which needs its own Looper; Looper.loop then
                    // blocks that thread so the toast can show.
                    Looper.prepare();
                    Toast.makeText(application.getApplicationContext(), "很抱歉,程序出现异常,即将退出.", Toast.LENGTH_SHORT).show();
                    Looper.loop();
                }
            }.start();
        }
        return true;
    }
}
