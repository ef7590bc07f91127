/*
 * Binds the six views StuScoreCalculateMouthActivity shows for a question: the AnswerScoreView
 * answer area, the page, number, type and book name labels, and the ScoreKeyboardView. Each id is
 * required and cast to its field's declared type. unbind nulls all six so the activity no longer
 * holds them.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;

import butterknife.ButterKnife;

import cn.melnetra.android.student.R;

public class StuScoreCalculateMouthActivity$$ViewBinder<T extends StuScoreCalculateMouthActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id raises an error that names the field from its description string, and each view
   * is cast to the type of the field it fills.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_answer, "field 'linear_answer'");
    target.linear_answer = finder.castView(view, R.id.linear_answer, "field 'linear_answer'");
    view = finder.findRequiredView(source, R.id.page, "field 'page'");
    target.page = finder.castView(view, R.id.page, "field 'page'");
    view = finder.findRequiredView(source, R.id.number, "field 'number'");
    target.number = finder.castView(view, R.id.number, "field 'number'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.book_name, "field 'book_name'");
    target.book_name = finder.castView(view, R.id.book_name, "field 'book_name'");
    view = finder.findRequiredView(source, R.id.scoreKeyboardView, "field 'scoreKeyboardView'");
    target.scoreKeyboardView = finder.castView(view, R.id.scoreKeyboardView, "field 'scoreKeyboardView'");
  }

  @Override public void unbind(T target) {
    target.linear_answer = null;
    target.page = null;
    target.number = null;
    target.type = null;
    target.book_name = null;
    target.scoreKeyboardView = null;
  }
}
