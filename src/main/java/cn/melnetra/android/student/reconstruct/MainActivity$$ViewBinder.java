/*
 * ButterKnife binder that finds the required radio_group view in the source and casts it into
 * MainActivity's radioGroup field, then sets that field back to null on unbind; the quoted field
 * name appears in the error when the view is missing.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import cn.melnetra.android.student.R;

public class MainActivity$$ViewBinder<T extends cn.melnetra.android.student.reconstruct.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
  }

  @Override
  public void unbind(T target) {
    target.radioGroup = null;
  }
}
