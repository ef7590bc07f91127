/*
 * Binds StuQuestionListActivity's title TextView and XRecyclerView from the inflated layout;
 * findRequiredView fails if either id is absent. unbind nulls both fields so the activity stops
 * holding the views.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;

import butterknife.ButterKnife;

import cn.melnetra.android.student.R;

public class StuQuestionListActivity$$ViewBinder<T extends StuQuestionListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_page_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_page_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.mRecyclerView = null;
  }
}
