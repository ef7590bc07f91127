/*
 * Asks for the account password before the phone number can be changed. Tapping next rejects an
 * empty field, sends the password to the checkPassword service with the saved token, and opens
 * ChangePhoneNumberActivity when the server answers true. When a result with REQUEST_CODE and
 * RESULT_OK comes back, this screen passes RESULT_OK on to its own caller and closes, so success
 * flows back through both screens.
 */
package cn.melnetra.android.student.reconstruct;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.post.GetVerifyPasswordBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.ClearEditText;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.ToastUtil;
import cn.melnetra.android.student.base.StuBaseActivity;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class VerifyPasswordActivity extends StuBaseActivity {

    ClearEditText edit_pwd;
    TextView tv_next;



    /**
     * show starts this screen with this code, and onActivityResult reacts only to results that
     * carry it.
     */
    public static final int REQUEST_CODE = 30;

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, VerifyPasswordActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("验证密码");
        initTitleBarLeftIcon();

        // Passing this makes the activity the click listener for the next button; the tv_next case
        // in onClickEvent handles the tap.
        tv_next.setOnClickListener(this);


    }

    @Override
    protected int getLayoutResource() {
        return R.layout.ac_verify_password;
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.title_ll_left:
                finish();
                break;
            case R.id.tv_next:
                String edit_text =  edit_pwd.getText().toString();

                // An empty field stops here with a toast, so no request is sent.
                if(TextUtils.isEmpty(edit_text)){
                    ToastUtil.showToast("密码不能为空");
                    return;
                }

                getVerifyPassword(edit_text);

                break;

        }
    }

    /**
     * 验证密码
     * @param text
     */
    private void getVerifyPassword(String text) {
        GetVerifyPasswordBody body = new GetVerifyPasswordBody(this,text);
        Map<String,String> map = Util.parseBody(body);
        // The request is authorised with the token saved under S_TOKEN in shared preferences.
        String token = SharedPrefsUtils.getStringPreference(this, "S_TOKEN");
        NewApi.getCommonAdapterWithToken(token).create(StudentService.class)
                .checkPassword(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any network or server failure shows the exception's message as a toast.
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean result) {
                        // A true answer moves on to the phone number screen; false keeps the user
                        // here to try the password again.
                        if(result){
                            ChangePhoneNumberActivity.show(VerifyPasswordActivity.this);
                        }else {
                            ToastUtil.showToast("密码输入错误");
                        }


                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result under this request code closes the screen and forwards
        // RESULT_OK; a cancelled result leaves the user on this screen.
        if (requestCode == REQUEST_CODE && resultCode==RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }

    }
}
