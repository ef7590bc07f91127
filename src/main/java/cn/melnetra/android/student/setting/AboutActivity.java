/*
 * Fills the about screen's two text views with the app name from string resources and the
 * installed version name reported by SystemUtils.
 */
package cn.melnetra.android.student.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.melnetra.android.common.util.SystemUtils;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.base.StuBaseActivity;

public class AboutActivity extends StuBaseActivity {

    TextView appName;
    TextView versionName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // appName and versionName must be set by the binder before this runs, or these calls throw
        // a NullPointerException.
        appName.setText(getResources().getString(R.string.app_name));
        versionName.setText(SystemUtils.getAppVersionName(this));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.ac_about;
    }

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    /**
     * Clicks routed here are ignored.
     */
    @Override
    public void onClickEvent(View v) {

    }
}
