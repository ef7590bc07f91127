/*
 * Changes the student's password. confirm validates the three inputs, sends the old and new
 * passwords to the server and reports the outcome in a toast, closing the screen on success.
 */
package cn.melnetra.android.student.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.melnetra.android.common.model.Api;
import cn.melnetra.android.common.model.rest.UserService;
import cn.melnetra.android.common.view.ClearEditText;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.ToastUtil;
import cn.melnetra.android.student.base.StuBaseActivity;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangePwdActivity extends StuBaseActivity {

  ClearEditText edtOldPwd;
  ClearEditText edtNewPwd;
  ClearEditText edtRepeatNewPwd;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @java.lang.Override
  protected int getLayoutResource() {
    return R.layout.ac_change_pwd;
  }

  @Override
  protected int getRootViewId() {
    return R.id.mainLayout;
  }

  @Override
  public void onClickEvent(View v) {

  }

  /**
   * Checks run in order, and the first failure shows its hint and stops. An empty old password is
   * reported even when the other fields are also empty.
   */
  void confirm() {
    String oldPwd = edtOldPwd.getText().toString();
    String newPwd = edtNewPwd.getText().toString();
    String repeatNewPwd = edtRepeatNewPwd.getText().toString();
    //密码检查
    if (!checkPwdEmpty(oldPwd, "请输入原密码")) return;
    if (!checkPwdEmpty(newPwd, "请输入新密码")) return;
    if (!checkPwdEmpty(repeatNewPwd, "请再次输入新密码")) return;
    // Only the two new entries are compared; the old password is never checked against the new
    // one.
    if (!repeatNewPwd.equals(newPwd)) {
      Toast.makeText(this, "请确保两次输入的密码一致", Toast.LENGTH_SHORT).show();
      return;
    }
    Api.getRestAdapter().create(UserService.class).changeStudentPassword(oldPwd, newPwd)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Boolean>() {
          @Override public void onCompleted() {

          }

          // Errors show the exception message; a null message appears as the text null after the
          // empty-string prefix.
          @Override public void onError(Throwable e) {
            hideProgress();
            ToastUtil.showToast("" + e.getMessage());
          }

          // False keeps the screen open for another try, and true finishes it.
          @Override public void onNext(Boolean aBoolean) {
            hideProgress();
            if (!aBoolean) {
              Toast.makeText(ChangePwdActivity.this, "修改密码失败", Toast.LENGTH_SHORT).show();
            } else {
              Toast.makeText(ChangePwdActivity.this, "修改密码成功", Toast.LENGTH_SHORT).show();
              finish();
            }
          }
        });
  }

  /**
   * Returns false for empty or whitespace-only input. For example, two spaces trim to an empty
   * string, so hintStr is shown.
   */
  private boolean checkPwdEmpty(String str, String hintStr) {
    if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str.trim())) {
      Toast.makeText(this, hintStr, Toast.LENGTH_SHORT).show();
      return false;
    }
    return true;
  }
}
