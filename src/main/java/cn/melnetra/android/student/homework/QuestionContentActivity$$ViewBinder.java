/*
 * ButterKnife binder for QuestionContentActivity. bind looks up R.id.richtext in the source as a
 * required view, casts it and stores it in the richText field. unbind sets that field back to
 * null.
 */
package cn.melnetra.android.student.homework;

import android.view.View;

import butterknife.ButterKnife;

import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.student.R;

public class QuestionContentActivity$$ViewBinder<T extends QuestionContentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.richtext, "field 'richText'");
    target.richText = finder.castView(view, R.id.richtext, "field 'richText'");
  }

  @Override public void unbind(T target) {
    target.richText = null;
  }
}
