/*
 * Binds ChangePwdActivity's three password fields by id and routes clicks on the confirm button to
 * its confirm method. Unbind nulls only the three fields.
 */
package cn.melnetra.android.student.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.student.R;

public class ChangePwdActivity$$ViewBinder<T extends ChangePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edtOldPwd, "field 'edtOldPwd'");
    target.edtOldPwd = finder.castView(view, R.id.edtOldPwd, "field 'edtOldPwd'");
    view = finder.findRequiredView(source, R.id.edtNewPwd, "field 'edtNewPwd'");
    target.edtNewPwd = finder.castView(view, R.id.edtNewPwd, "field 'edtNewPwd'");
    view = finder.findRequiredView(source, R.id.edtRepeatNewPwd, "field 'edtRepeatNewPwd'");
    target.edtRepeatNewPwd = finder.castView(view, R.id.edtRepeatNewPwd, "field 'edtRepeatNewPwd'");
    // The button is required but not stored in a field, so there is nothing to clear for it on
    // unbind.
    view = finder.findRequiredView(source, R.id.confirmButton, "method 'confirm'");
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap calls confirm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override public void unbind(T target) {
    target.edtOldPwd = null;
    target.edtNewPwd = null;
    target.edtRepeatNewPwd = null;
  }
}
