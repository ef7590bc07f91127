/*
 * Launch router: it initialises ACache, loads the saved token into the static NewApi.TOKEN, and
 * forwards to GuideActivity when no token is stored or to MainActivity otherwise. jump posts the
 * switch through a Handler, copies any EXTRA_BUNDLE from the launching intent and finishes this
 * activity.
 */
package cn.melnetra.android.student.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.util.ACache;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.reconstruct.MainActivity;

public class InitActivity extends Activity {

    long duration = 3000;
    long beginTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_init);

        ACache.init(this);
        // NewApi.TOKEN is static, so other classes read the value loaded here.
        NewApi.TOKEN = SharedPrefsUtils.getStringPreference(this,
                "S_TOKEN");
        // isEmpty is true for both null and "", so a missing preference also leads to the guide.
        if (TextUtils.isEmpty(NewApi.TOKEN)) {
            jump(GuideActivity.class);
        } else {
            jump(MainActivity.class);
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    /**
     * Returns null when getPackageInfo throws NameNotFoundException.
     */
    public String getVersionName() {

        PackageManager pm = getPackageManager();
        String versionName = null;

        try {
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Joins model, SDK string and release with single spaces; for SDK 29 and release 10 the result
     * ends in " 29 10".
     */
    public String getSystemName() {

        StringBuilder builder = new StringBuilder();
        builder
                .append(Build.MODEL)
                .append(" ")
                .append(Build.VERSION.SDK).append(" ")
                .append(Build.VERSION.RELEASE);
        return builder.toString();
    }

    void jump(final Class clazz) {

        // new Handler() uses this thread's looper, so the zero-delay post runs the jump after
        // onCreate returns rather than inside it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent intent = new Intent();
                intent.setClass(InitActivity.this, clazz);
                // The bundle is forwarded only when the launching intent carries one.
                if (getIntent().getBundleExtra("EXTRA_BUNDLE") != null) {
                    intent.putExtra("EXTRA_BUNDLE", getIntent().getBundleExtra("EXTRA_BUNDLE"));
                }
                startActivity(intent);
                // Finishing removes this screen so Back from the next activity does not return
                // here.
                finish();
            }
        }, 0);
    }
}
