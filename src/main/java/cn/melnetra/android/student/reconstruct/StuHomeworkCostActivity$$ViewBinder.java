/*
 * Binds StuHomeworkCostActivity's subject list and date text by resource ID into its fields,
 * failing on a missing view, and clears both fields in unbind.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;

import butterknife.ButterKnife;

import cn.melnetra.android.student.R;

public class StuHomeworkCostActivity$$ViewBinder<T extends StuHomeworkCostActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.subjectRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.subjectRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTextViewDate'");
    target.mTextViewDate = finder.castView(view, R.id.tv_date, "field 'mTextViewDate'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mTextViewDate = null;
  }
}
