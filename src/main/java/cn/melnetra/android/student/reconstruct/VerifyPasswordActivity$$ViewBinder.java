/*
 * Fills the activity's edit_pwd and tv_next fields by finding each view by id and casting it to
 * the field's type; unbind nulls both fields again.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.common.view.ClearEditText;
import cn.melnetra.android.student.R;

public class VerifyPasswordActivity$$ViewBinder<T extends VerifyPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both the lookup and the cast carry the field name, so a missing or mistyped view reports
    // which field failed.
    view = finder.findRequiredView(source, R.id.edit_pwd, "field 'edit_pwd'");
    target.edit_pwd = (ClearEditText) finder.castView(view, R.id.edit_pwd, "field 'edit_pwd'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next'");
    target.tv_next = (TextView) finder.castView(view, R.id.tv_next, "field 'tv_next'");
  }

  @Override public void unbind(T target) {
    target.edit_pwd = null;
    target.tv_next = null;
  }
}
