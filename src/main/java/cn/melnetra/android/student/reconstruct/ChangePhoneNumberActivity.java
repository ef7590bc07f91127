/*
 * Changes the student's mobile number in two server steps. Tapping tv_sms checks the number, sends
 * it with an MD5 hash to the SMS endpoint and, on a reply, keeps the returned code and starts a
 * 60-second countdown on tv_sms driven by myHandler. Tapping tv_next checks the number and the
 * typed code, hashes the number plus the code, and posts them to the update endpoint. A true reply
 * saves the new number into the stored student details, sets RESULT_OK and closes the screen.
 * onDestroy drops any pending countdown messages.
 */
package cn.melnetra.android.student.reconstruct;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.finalteam.toolsfinal.coder.MD5Coder;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.bean.CodeBean;
import cn.melnetra.android.common.bean.StuDetailInfo;
import cn.melnetra.android.common.post.SendSmsPostBody;
import cn.melnetra.android.common.post.UpdateMobilePostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.ClearEditText;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.ToastUtil;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.biz.UserBiz;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ChangePhoneNumberActivity extends StuBaseActivity  {
    ClearEditText mEditPhone;
    ClearEditText mEditVerfication;
    TextView tv_sms;
    TextView tv_Next;

    private String code;
    /**
     * Used by show() for startActivityForResult; a caller gets RESULT_OK only after a successful
     * change.
     */
    public static final int REQUEST_CODE = 30;
    public static void show(Activity act) {
        Intent intent = new Intent(act , ChangePhoneNumberActivity.class);
        act.startActivityForResult(intent,REQUEST_CODE);
    }
    @Override
    public void onClickEvent(View v) {
        // Read once for both button branches; the back-button case ignores it.
        String phone = mEditPhone.getText().toString();

        switch (v.getId()) {
            case R.id.title_ll_left:
                finish();
                break;
            case R.id.tv_next:
                final String verification = mEditVerfication.getText().toString();
                // The hash is built before validation but is sent only once all three checks pass.
                // This local named code shadows the field of the same name.
                String code = MD5Coder.getMD5Code(phone + "SALT_PLACEHOLDER" + verification);
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast("手机号不能为空");
                    return;
                }
                if (!Util.isMobile(phone)) {
                    ToastUtil.showToast("请输入有效的手机号");
                    return;
                }
                if (TextUtils.isEmpty(verification)) {
                    ToastUtil.showToast("请输入验证码");
                    return;
                }

                // Argument order matters: the typed verification goes in as code and the hash as
                // validateCode.
                updateMobile(phone, verification, code);
                break;
            case R.id.tv_sms:
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast("手机号不能为空");
                    return;
                }
                if (!Util.isMobile(phone)) {
                    ToastUtil.showToast("请输入有效的手机号");
                    return;
                }
                // Hashes the number with the same fixed string as the update step, but without any
                // verification code.
                String md5Phone = MD5Coder.getMD5Code(phone + "SALT_PLACEHOLDER");
                sendSms(phone, md5Phone);
                break;
            default:
                break;
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("更换手机号码");
        initTitleBarLeftIcon();
        // Both buttons send taps to onClickEvent through this activity as their listener.
        tv_sms.setOnClickListener(this);
        tv_Next.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Removing all messages stops the self-reposting countdown, which would otherwise keep
        // touching tv_sms after the activity is destroyed.
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.ac_change_phone_number;
    }


    //更改手机号
    private void updateMobile(final String mobile, String code, String validateCode) {
        final UpdateMobilePostBody model = new UpdateMobilePostBody(this, mobile, 1, code,
                validateCode);
        final Map<String, String> map = Util.parseBody(model);
        // Every request carries the token saved under S_TOKEN. Results are observed on the main
        // thread so the callbacks can touch views.
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "S_TOKEN")).create(StudentService.class).updateMobile(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The empty-string prefix turns a null message into the text null instead
                        // of passing null.
                        ToastUtil.showToast("" + e.getMessage());

                    }

                    @Override
                    public void onNext(Boolean response) {
                        // A false reply leaves the screen open so the user can try again.
                        if (response) {
                            ToastUtil.showToast("手机换绑成功");
                            // The cached student details get the new number locally, so later
                            // reads see it without fetching again.
                            StuDetailInfo  info = UserBiz.getStuDetailInfo(ChangePhoneNumberActivity.this);
                            info.setMobile(mobile);
                            UserBiz.saveStuDetailInfo(ChangePhoneNumberActivity.this, info);
                            tv_sms.setEnabled(false);
                            setResult(RESULT_OK);
                            finish();

                        } else {
                            ToastUtil.showToast("换绑手机失败");
                        }
                    }
                });
    }



    //发送短信
    private void sendSms(String mobile, String code) {
        final SendSmsPostBody model = new SendSmsPostBody(this, mobile, code, 1);
        final Map<String, String> map = Util.parseBody(model);
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "S_TOKEN")).create(StudentService.class).sendSms(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CodeBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast("" + e.getMessage());
                    }

                    @Override
                    public void onNext(CodeBean response) {
                        // The reply's code is kept in the field; the update step sends the user's
                        // typed code instead.
                        ChangePhoneNumberActivity.this.code = response.getCode();
                        tv_sms.setEnabled(false);
                        // Starts the countdown: the button is disabled and shows 60 now, and a
                        // what=0 message carrying 60 is handled one second later.
                        Message message = new Message();
                        message.obj = 60;
                        message.what = 0;
                        tv_sms.setText(message.obj + " s再次获取");
                        myHandler.sendMessageDelayed(message, 1000);
                    }
                });
    }


    /**
     * Created as a field on the main thread, so its messages are handled there. Each what=0
     * message shows its number and, while the number is above zero, posts the next lower number
     * one second later.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                int time = (int) msg.obj;
                tv_sms.setText(time + " s再次获取");
                if (time > 0) {
                    // Message.obtain leaves what at 0, so the new message passes the check and the
                    // chain continues. The values 60, 59, ..., 0 run about 61 seconds after the
                    // SMS reply.
                    Message message = Message.obtain();
                    message.obj = time - 1;
                    myHandler.sendMessageDelayed(message, 1000);
                } else {
                    // At 0 the label resets and the button accepts taps again.
                    tv_sms.setEnabled(true);
                    tv_sms.setText("获取验证码");
                }

            }
        }
    };


}
