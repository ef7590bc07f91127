/*
 * Collects an account and password, checks that both are non-empty and hands them to a
 * LoginPresenter, which reports back through the ILoginView callbacks. On success, jump stores the
 * user id and token and sets the shared API token. It then goes to mobile binding when the user
 * has no mobile number, or to the main screen otherwise. Page analytics start in onResume and stop
 * in onPause.
 */
package cn.melnetra.android.student.reconstruct;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.bean.UserBean;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.ToastUtil;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.reconstruct.presenter.LoginPresenter;
import cn.melnetra.android.student.reconstruct.view.ILoginView;
import cn.melnetra.android.student.user.PasswordFoundActiviy;

import com.umeng.analytics.MobclickAgent;

public class StuLoginActivity extends StuBaseActivity implements ILoginView {
    EditText editAccount;
    EditText editPwd;
    private LoginPresenter loginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_student_login;
    }

    @Override
    public void onClickEvent(View view) {

    }

    /**
     * The presenter is created on the first login tap and reused for every later attempt.
     */
    void login() {
        if (loginPresenter == null) {
            loginPresenter = new LoginPresenter(this, this);
        }
        String account = editAccount.getText().toString();
        String pwd = editPwd.getText().toString();
        // The account is checked before the password, so with both empty only the account prompt
        // shows; whitespace-only input passes these checks.
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast("请输入账号！");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast("请输入密码！");
            return;
        }
        // The analytics event is sent before the request, so it counts attempts that passed the
        // checks rather than successful logins.
        MobclickAgent.onEvent(this, "login");
        loginPresenter.login(this, account, pwd, 0);

    }

    void gotoPwdActivity() {
        startActivity(new Intent(this, PasswordFoundActiviy.class));
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void jump(UserBean userBean) {
        // The id is saved before branching, so both routes leave it in preferences.
        SharedPrefsUtils.setStringPreference(this, "UID", userBean.getId());
        // A user whose mobile is null or "" goes to InfoConfirmActivity with the whole UserBean as
        // the "STUDENT" extra; any non-empty number goes straight to MainActivity.
        if (TextUtils.isEmpty(userBean.getMobile())) {
            jumpBindMobile(userBean);
        } else {
            jumpMain(userBean);
        }
    }

    private void jumpBindMobile(UserBean userBean) {
        // The token is written both to preferences under "S_TOKEN" and to the static NewApi.TOKEN;
        // StuModifyPwdActivity later reads it back from preferences.
        SharedPrefsUtils.setStringPreference(this, "S_TOKEN", userBean.getToken());
        NewApi.TOKEN = userBean.getToken();
        Intent intent = new Intent(this, InfoConfirmActivity.class);
        intent.putExtra("STUDENT", userBean);
        startActivity(intent);
        overridePendingTransition(R.anim.horizontal_open_in_anim, R.anim.horizontal_open_out_anim);
    }

    /**
     * 进入主页
     */
    private void jumpMain(UserBean userBean) {
        SharedPrefsUtils.setStringPreference(this, "S_TOKEN", userBean.getToken());
        NewApi.TOKEN = userBean.getToken();
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK empties the current task, so pressing back from the main screen
        // does not return to login.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart and onPageEnd bracket the time this page is visible and must use the same
        // page name to pair up.
        MobclickAgent.onPageStart("登录"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("登录");
        MobclickAgent.onPause(this);
    }
}
