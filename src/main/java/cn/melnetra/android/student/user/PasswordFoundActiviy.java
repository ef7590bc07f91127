/*
 * Runs a two-step password reset. sendCode checks the mobile number, signs it and calls sendSms,
 * then stores the returned code and starts a countdown on the send button. findPassword checks the
 * form, compares the typed code with the stored one and calls the server's findPassword. Both
 * requests run on an IO thread and report back on the main thread, where errors are toasted. The
 * countdown is a Runnable that reposts itself on a main-looper Handler and is cancelled in
 * onDestroy.
 */
package cn.melnetra.android.student.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.finalteam.toolsfinal.coder.MD5Coder;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.CodeBean;
import cn.melnetra.android.common.post.FindPasswordPostBody;
import cn.melnetra.android.common.post.SendSmsPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.base.StuBaseActivity;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * "Forgot password": the user asks for an SMS code for the bound mobile number, types it with a
 * new password, and the server sets that password. The code is checked against the one sendSms
 * returned before anything is sent, as the bind-mobile screen does.
 */
public class PasswordFoundActiviy extends StuBaseActivity {

    /**
     * sendSms type for a password recovery (1 is binding or changing a mobile).
     */
    private static final int SMS_TYPE_FIND_PASSWORD = 2;
    /**
     * Seconds the send button stays disabled after a code arrives.
     */
    private static final int COUNT_DOWN_SECONDS = 60;

    private EditText editMobile;
    private EditText editCode;
    private EditText editPassword;
    private TextView sendCode;

    /**
     * The code returned by sendSms; empty until a code was sent.
     */
    private String code = "";
    /**
     * Counts down from COUNT_DOWN_SECONDS; only countDown and startCountDown change it, and both
     * run on the main thread.
     */
    private int secondsLeft;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs once a second: 60 is shown first, the ticks show 59 down to 1, and the tick that
     * reaches 0 re-enables the button, 60 s after the start.
     */
    private final Runnable countDown = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            if (secondsLeft > 0) {
                // The base click debounce re-enables a clicked view after 3 s, so keep it off.
                sendCode.setEnabled(false);
                sendCode.setText(secondsLeft + " s再次获取");
                handler.postDelayed(this, 1000);
            } else {
                sendCode.setEnabled(true);
                sendCode.setText("获取验证码");
            }
        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_password_found;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("找回密码");
        initTitleBarLeftIcon();
        editMobile = (EditText) findViewById(R.id.edit_found_mobile);
        editCode = (EditText) findViewById(R.id.edit_found_code);
        editPassword = (EditText) findViewById(R.id.edit_found_password);
        sendCode = (TextView) findViewById(R.id.tv_found_send_code);
        sendCode.setOnClickListener(this);
        findViewById(R.id.btn_found_confirm).setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            // The title bar's left item closes the screen.
            case R.id.title_ll_left:
                finish();
                break;
            case R.id.tv_found_send_code:
                sendCode();
                break;
            case R.id.btn_found_confirm:
                findPassword();
                break;
            default:
                break;
        }
    }

    private void sendCode() {
        String mobile = editMobile.getText().toString();
        // Empty and malformed numbers are rejected before any request is made, each with its own
        // toast.
        if (TextUtils.isEmpty(mobile)) {
            Util.toastString(this, "请输入手机号");
            return;
        }
        if (!Util.isMobile(mobile)) {
            Util.toastString(this, "您输入的手机号有误");
            return;
        }
        // Same signature as the bind-mobile screen: md5 of the number and the app's salt.
        String md5 = MD5Coder.getMD5Code(mobile + "MelneTra");
        // Type 2 marks a password-recovery SMS; the post body becomes a string map for the
        // request.
        Map<String, String> map = Util.parseBody(new SendSmsPostBody(this, mobile, md5, SMS_TYPE_FIND_PASSWORD));
        // The request is authorised with the token stored under S_TOKEN, runs on an IO thread and
        // delivers its results on the main thread, so the callbacks may touch views.
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "S_TOKEN"))
                .create(StudentService.class)
                .sendSms(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CodeBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the stored code and the button are left as they were.
                        Util.toastString(PasswordFoundActiviy.this, e.getMessage());
                    }

                    @Override
                    public void onNext(CodeBean bean) {
                        // Each successful send replaces the stored code, so only the latest code
                        // passes findPassword.
                        code = bean.getCode();
                        startCountDown();
                    }
                });
    }

    /**
     * The send button stays disabled for 60 s and shows the seconds left.
     */
    private void startCountDown() {
        secondsLeft = COUNT_DOWN_SECONDS;
        sendCode.setEnabled(false);
        sendCode.setText(secondsLeft + " s再次获取");
        // Dropping any pending tick first keeps a single chain running; two chains would count
        // down twice a second.
        handler.removeCallbacks(countDown);
        handler.postDelayed(countDown, 1000);
    }

    private void findPassword() {
        String mobile = editMobile.getText().toString();
        String phoneCode = editCode.getText().toString();
        String password = editPassword.getText().toString();
        // The checks run in order, and the first one that fails toasts and stops; only a form that
        // passes all five reaches the server.
        if (TextUtils.isEmpty(mobile)) {
            Util.toastString(this, "请输入手机号");
        } else if (!Util.isMobile(mobile)) {
            Util.toastString(this, "您输入的手机号有误");
        } else if (TextUtils.isEmpty(phoneCode)) {
            Util.toastString(this, "请输入验证码");
        } else if (!phoneCode.equals(code)) {
            Util.toastString(this, "验证码错误");
        } else if (TextUtils.isEmpty(password.trim())) {
            Util.toastString(this, "请输入新密码");
        } else {
            Map<String, String> map = Util.parseBody(new FindPasswordPostBody(this, mobile, phoneCode, password));
            NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "S_TOKEN"))
                    .create(StudentService.class)
                    .findPassword(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Util.toastString(PasswordFoundActiviy.this, e.getMessage());
                        }

                        @Override
                        public void onNext(Boolean ok) {
                            // A null result counts as failure and is never unboxed; only true
                            // closes the screen so the user can log in again.
                            if (ok != null && ok) {
                                Util.toastString(PasswordFoundActiviy.this, "密码重置成功,请重新登录");
                                finish();
                            } else {
                                Util.toastString(PasswordFoundActiviy.this, "找回密码失败");
                            }
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        // Without this, the pending tick would keep running and update the button of a destroyed
        // activity.
        handler.removeCallbacks(countDown);
        super.onDestroy();
    }
}
