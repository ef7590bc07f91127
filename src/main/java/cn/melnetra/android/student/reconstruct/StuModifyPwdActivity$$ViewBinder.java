/*
 * Binds the change-password screen by assigning three ClearEditText fields of a
 * StuModifyPwdActivity for the old, new and repeated password. It also attaches a click handler to
 * the confirm button that calls confirm. The button is looked up only to take the debouncing
 * listener, so no field keeps it and unbind clears just the three inputs.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.common.view.ClearEditText;
import cn.melnetra.android.student.R;

public class StuModifyPwdActivity$$ViewBinder<T extends cn.melnetra.android.student.reconstruct.StuModifyPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edtOldPwd, "field 'edtOldPwd'");
    target.edtOldPwd = finder.<ClearEditText>castView(view, R.id.edtOldPwd, "field 'edtOldPwd'");
    view = finder.findRequiredView(source, R.id.edtNewPwd, "field 'edtNewPwd'");
    target.edtNewPwd = finder.<ClearEditText>castView(view, R.id.edtNewPwd, "field 'edtNewPwd'");
    view = finder.findRequiredView(source, R.id.edtRepeatNewPwd, "field 'edtRepeatNewPwd'");
    target.edtRepeatNewPwd = finder.<ClearEditText>castView(view, R.id.edtRepeatNewPwd, "field 'edtRepeatNewPwd'");
    // Debouncing stops rapid repeated taps on confirm from each starting a separate
    // password-change request.
    view = finder.findRequiredView(source, R.id.confirmButton, "method 'confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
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
