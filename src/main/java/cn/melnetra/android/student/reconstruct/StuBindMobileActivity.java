/*
 * Binds a mobile number to the account through BindMobielPresenter, in three modes set by the BIND
 * extra: 0 asks whether binding is forced and may hide the skip button, 1 shows only the success
 * layout, and 2 hides the skip button. sendCode requests an SMS, and the presenter returns the
 * code through saveCode, which stores it and starts a 60-second countdown on myHandler. bindMobile
 * checks the input against that stored code before calling the presenter. bindSuccess then either
 * stores the token and opens MainActivity (mode 0) or saves the number to the cached student
 * details.
 */
package cn.melnetra.android.student.reconstruct;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.toolsfinal.coder.MD5Coder;
import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.bean.CheckForceResult;
import cn.melnetra.android.common.bean.StuDetailInfo;
import cn.melnetra.android.common.bean.UserBean;
import cn.melnetra.android.common.util.ACache;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.base.StuBaseActivity;
import cn.melnetra.android.student.biz.UserBiz;
import cn.melnetra.android.student.reconstruct.presenter.BindMobielPresenter;
import cn.melnetra.android.student.reconstruct.view.IBindMobileView;

public class StuBindMobileActivity extends StuBaseActivity implements IBindMobileView {

    EditText editNumber;
    EditText editCode;
    LinearLayout bindLayout;
    LinearLayout successLayout;
    TextView btnJump;
    TextView sendCode;

    /**
     * Drives the resend countdown: each message with what 0 shows the remaining seconds and, while
     * the count is above zero, posts itself again one second later with the count minus one.
     * Message.obtain leaves what at 0, so the chain stays on case 0. Example: saveCode posts 60,
     * the text counts down to 0, and then the button is re-enabled.
     */
    Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    int number = (int) msg.obj;
                    sendCode.setText(number + " s再次获取");
                    if (number > 0) {
                        Message message = Message.obtain();
                        message.obj = number - 1;
                        myHandler.sendMessageDelayed(message, 1000);// send message
                    } else {
                        sendCode.setEnabled(true);
                        sendCode.setText("获取验证码");
                        sendCode.setTextColor(getResources().getColor(R.color.colorPrimary));
                    }

                    break;

                case 3:
                    // Opens MainActivity as the root of a fresh task, so pressing back does not
                    // return here.
                    Intent intent = new Intent(StuBindMobileActivity.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.horizontal_open_in_anim, R.anim.horizontal_open_out_anim);
                    finish();
                    break;

                default:
                    break;
            }
        }

    };
    /**
     * Holds the code passed to saveCode. It starts empty, so bindMobile rejects every non-empty
     * entry until a code has arrived.
     */
    private String code ="";
    private BindMobielPresenter presenter;
    private int region ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new BindMobielPresenter(this, this);
        // A BIND value other than 0, 1 or 2 leaves the full form visible with the skip button
        // shown.
        region = getIntent().getIntExtra("BIND", 0);
        if (region == 0) {
            presenter.checkIsForce();
        } else if (region == 1) {
            bindLayout.setVisibility(View.GONE);
            successLayout.setVisibility(View.VISIBLE);
            btnJump.setVisibility(View.GONE);
        } else if (region == 2) {
            btnJump.setVisibility(View.GONE);
        }

    }


    void sendCode(){
        String number = editNumber.getText().toString();
        if (Util.isMobile(number)) {
            // The MD5 of the number plus a fixed suffix goes with the request, alongside the
            // number itself.
            String md5 = MD5Coder.getMD5Code(number + "MelneTra");
            presenter.sendSms(number, md5, 1);//区分发送的方式

        } else {
            Util.toastString(this, "您输入的手机号有误");
        }
    }
    void bindMobile(){
        String number = editNumber.getText().toString();
        String phoneCode = editCode.getText().toString();
        String md5 = MD5Coder.getMD5Code(number + "MelneTra" + phoneCode);
        // Checks run in order (empty number, empty code, number format, code match), and only the
        // first failure is toasted. The entered code must equal the stored one exactly, with no
        // trimming.
        if(number.equals("")){
            Util.toastString(this, "请输入手机号");
        }else if(phoneCode.equals("")){
            Util.toastString(this, "请输入验证码");
        }else if(!Util.isMobile(number)){
            Util.toastString(this,"您输入的手机号有误");
        }else if(!code.equals(phoneCode)){
            Util.toastString(this,"验证码错误");
        }else{
            presenter.bindMobile(number, md5, phoneCode);
        }
    }
    void jump(){
        // Reads the user from the STUDENT extra, which must be present, and caches its id and
        // token under UID and S_TOKEN before opening MainActivity as a new, cleared task.
        UserBean user = (cn.melnetra.android.common.bean.UserBean) getIntent().getSerializableExtra("STUDENT");
        ACache.getCommonCache().put("UID", user.getId());
        ACache.getCommonCache().put("S_TOKEN", user.getToken());
        Intent intent = new Intent(StuBindMobileActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_stu_bind_mobile;
    }

    @Override
    public void onClickEvent(View view) {

    }

    @Override
    public void saveCode(String code) {
        this.code = code;
        // Disables and greys the button until the countdown ends. The text shows 60 at once, and
        // the first delayed message shows 60 again a second later, so 60 stays up for about two
        // seconds.
        sendCode.setEnabled(false);
        sendCode.setTextColor(getResources().getColor(R.color.c_cadet_grey));
        Message message = new Message();
        message.obj = 60;
        message.what = 0;
        sendCode.setText(message.obj + " s再次获取");
        myHandler.sendMessageDelayed(message, 1000);// send message
    }

    @Override
    public void bindSuccess() {
        Util.toastString(this,"绑定成功");
        // Mode 0 stores the STUDENT token in shared preferences and in NewApi.TOKEN, then opens
        // MainActivity as a new, cleared task. Other modes write the entered number into the
        // cached student details and just close.
        if(region == 0){
            UserBean user = (cn.melnetra.android.common.bean.UserBean) getIntent().getSerializableExtra("STUDENT");
            SharedPrefsUtils.setStringPreference(this,"S_TOKEN",user.getToken());
            NewApi.TOKEN = user.getToken();
            Intent intent = new Intent(StuBindMobileActivity.this,MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }else{
            StuDetailInfo studetailInfo = UserBiz.getStuDetailInfo(this);
            studetailInfo.setMobile(editNumber.getText().toString());
            UserBiz.saveStuDetailInfo(this,studetailInfo);
            finish();
        }
    }

    @Override
    public void checkIsForce(CheckForceResult result) {
        // Only a value of 1 hides the skip button; any other value leaves it visible.
        if (result.getIsForceBindMobile() == 1) {
            btnJump.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String error) {
        Util.toastString(this, error);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so all menu items count as handled here, and only home
        // acts.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown messages so none of them runs against a finished activity.
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
