/*
 * Binds WrongReasonTreeActivity's list view and top bar to the views with ids listView and topBar,
 * and clears both fields on unbind.
 */
package cn.melnetra.android.student.reconstruct.view;

import android.view.View;

import butterknife.ButterKnife;

import cn.melnetra.android.student.R;

public class WrongReasonTreeActivity$$ViewBinder<T extends WrongReasonTreeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the quoted field description if the id is missing from source.
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.topBar, "field 'topBarView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.topBarView = null;
  }
}
