/*
 * Shows the school, grade and class of the student object passed under the "STUDENT" extra. On
 * confirm it forwards that same object, under the same key, to StuBindMobileActivity with a
 * horizontal slide animation. The extra must be present, since onCreate reads from it without a
 * null check.
 */
package cn.melnetra.android.student.reconstruct;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.melnetra.android.common.bean.UserBean;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.base.StuBaseActivity;

/**
 * 学生信息确认界面
 */

public class InfoConfirmActivity extends StuBaseActivity {
    private UserBean userBean;
    TextView schoolName;
    TextView gradeName;
    TextView className;

    @Override
    protected int getRootViewId() {
        return R.id.mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //前一个界面传过来的学生信息
        userBean = (UserBean) getIntent().getSerializableExtra("STUDENT");
        // These locals shadow the view fields, which is why the fields are reached through this.
        String schoolName = userBean.getSchoolName();
        this.schoolName.setText(schoolName);
        String gradeName = userBean.getGradeName();
        this.gradeName.setText(gradeName);
        String className = userBean.getClassName();
        this.className.setText(className);
    }

    /**
     * Called only from the generated binder's button listener. It does not finish this screen, so
     * Back returns here.
     */
    void confirm() {
        Intent intent = new Intent(this, StuBindMobileActivity.class);
        intent.putExtra("STUDENT", userBean);
        startActivity(intent);
        overridePendingTransition(R.anim.horizontal_open_in_anim, R.anim.horizontal_open_out_anim);
    }

    /**
     * Empty because the only button is wired through the binder instead.
     */
    @Override
    public void onClickEvent(View v) {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_info_confirm;
    }
}
