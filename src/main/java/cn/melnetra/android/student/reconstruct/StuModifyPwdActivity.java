/*
 * Changes the signed-in user's password. confirm validates the three inputs, builds a
 * ModifyPwdPostBody, flattens it into a string map and sends it through StudentService.changePwd,
 * using the token stored under "S_TOKEN". The request runs on the io scheduler and its result
 * arrives on the main thread. Success shows a toast and closes the screen, and an error shows the
 * exception's message.
 */
package cn.melnetra.android.student.reconstruct;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.melnetra.android.common.Api.NewApi;
import cn.melnetra.android.common.Api.StudentService;
import cn.melnetra.android.common.post.ModifyPwdPostBody;
import cn.melnetra.android.common.util.SharedPrefsUtils;
import cn.melnetra.android.common.util.Util;
import cn.melnetra.android.common.view.ClearEditText;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.base.StuBaseActivity;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StuModifyPwdActivity extends StuBaseActivity {
    ClearEditText edtOldPwd;
    ClearEditText edtNewPwd;
    ClearEditText edtRepeatNewPwd;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_stu_modify_pwd;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClickEvent(View view) {

    }

    void confirm() {
        String oldPwd = edtOldPwd.getText().toString();
        String newPwd = edtNewPwd.getText().toString();
        String repeatPwd = edtRepeatNewPwd.getText().toString();
        // Checks stop at the first failure in the order old, new, repeat, so the user sees only
        // one prompt at a time.
        if (!checkPwdEmpty(oldPwd, "请输入原密码")) {
            return;
        }
        if (!checkPwdEmpty(newPwd, "请输入新密码")) {
            return;
        }
        if (!checkPwdEmpty(repeatPwd, "请再次输入新密码")) {
            return;
        }

        // Equality is tested only after all three are non-blank, and it is exact: "abc " and "abc"
        // differ even though both pass the blank check.
        if (!repeatPwd.equals(newPwd)) {
            Toast.makeText(this, "请确保两次输入的密码一致", Toast.LENGTH_SHORT).show();
            return;
        }
        ModifyPwdPostBody body = new ModifyPwdPostBody(this, oldPwd, newPwd);
        Map<String, String> map = Util.parseBody(body);
        // The token is read from preferences when the request is built, not taken from
        // NewApi.TOKEN.
        NewApi.getCommonAdapterWithToken(SharedPrefsUtils.getStringPreference(this, "S_TOKEN")).create(StudentService.class)
                .changePwd(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the screen stays open with its inputs intact, so the user can
                        // retry.
                        Util.toastString(StuModifyPwdActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Only onNext shows the success toast and closes the screen.
                        Util.toastString(StuModifyPwdActivity.this, "修改密码成功");
                        finish();
                    }
                });
    }

    /**
     * 校验密码是否为空
     */
    private boolean checkPwdEmpty(String pwd, String tips) {
        // Returns true only when the value has non-whitespace content; for example "  " trims to
        // "", so the tip is toasted and false stops confirm.
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwd.trim())) {
            Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
