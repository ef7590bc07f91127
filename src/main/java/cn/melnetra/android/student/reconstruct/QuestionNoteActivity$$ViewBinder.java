/*
 * Binds QuestionNoteActivity's editInputView field to the view with id editText, cast to
 * MultiEditInputView. unbind sets the field back to null so the activity no longer holds that
 * view.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;

import butterknife.ButterKnife;

import cn.melnetra.android.common.view.MultiEditInputView;
import cn.melnetra.android.student.R;

public class QuestionNoteActivity$$ViewBinder<T extends QuestionNoteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.editText, "field 'editInputView'");
    target.editInputView = (MultiEditInputView) finder.castView(view, R.id.editText, "field 'editInputView'");
  }

  @Override
  public void unbind(T target) {
    target.editInputView = null;
  }
}
