/*
 * Binds the login screen by assigning the account and password EditText fields of a
 * StuLoginActivity. It also attaches click handlers on the login button and the password-recovery
 * text that call login and gotoPwdActivity. Those two clickable views are looked up only to
 * receive listeners, so no field holds them and unbind clears just the two inputs.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.student.R;

public class StuLoginActivity$$ViewBinder<T extends cn.melnetra.android.student.reconstruct.StuLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edtAccount, "field 'editAccount'");
    target.editAccount = finder.<EditText>castView(view, R.id.edtAccount, "field 'editAccount'");
    view = finder.findRequiredView(source, R.id.edtPwd, "field 'editPwd'");
    target.editPwd = finder.<EditText>castView(view, R.id.edtPwd, "field 'editPwd'");
    // This lookup is still required even though no field is assigned, so a layout without the
    // login button fails binding.
    view = finder.findRequiredView(source, R.id.loginButton, "method 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.login();
      }
    });
    // The recovery text gets the same debouncing listener as the button, so a fast double tap
    // opens PasswordFoundActiviy once.
    view = finder.findRequiredView(source, R.id.tv_password_found, "method 'gotoPwdActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.gotoPwdActivity();
      }
    });
  }

  @Override public void unbind(T target) {
    target.editAccount = null;
    target.editPwd = null;
  }
}
