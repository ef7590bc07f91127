/*
 * Shows the mobile number from the stored student info and lets the student start a number change
 * through VerifyPasswordActivity. Callers open it with show(), which starts it for a result under
 * REQUEST_CODE. When a result returns RESULT_OK under that same code, this screen returns
 * RESULT_OK to its own caller and finishes.
 */
package cn.melnetra.android.student.reconstruct;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import cn.melnetra.android.common.bean.StuDetailInfo;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.biz.UserBiz;

public class MobilePhoneNumberActivity extends StuBaseActivity {

    /**
     * Used by show() when starting this activity and by onActivityResult to recognise the change
     * result, so a result must arrive under 30 to be forwarded.
     */
    public static final int REQUEST_CODE = 30;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_change_phone)
    TextView tvChangePhone;

    public static void show(Activity context) {
        context.startActivityForResult(new Intent(context, MobilePhoneNumberActivity.class), REQUEST_CODE);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.ac_mobile_number;
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            // The left title button closes the screen without setting a result.
            case R.id.title_ll_left:
                finish();
                break;
            case R.id.tv_change_phone:
                VerifyPasswordActivity.show(this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("手机号码");
        initTitleBarLeftIcon();
        StuDetailInfo info = UserBiz.getStuDetailInfo(this);
        tvPhone.setText(info.getMobile().toString());
        tvChangePhone.setOnClickListener(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 30 with RESULT_OK is forwarded; any other result leaves this screen
        // open with no result set.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
