/*
 * Binds BaseListFragment's four view fields from the inflated source by resource id, casting each
 * view to its field's type, and sets them back to null on unbind; the fragment's onCreateView
 * triggers this through ButterKnife.bind, before onViewCreated uses the fields.
 */
package cn.melnetra.android.student.common;

import android.view.View;

import butterknife.ButterKnife;

import cn.melnetra.android.student.R;

public class BaseListFragment$$ViewBinder<T extends BaseListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so the
    // layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout =
        finder.castView(view, R.id.swipe_container, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayoutEmptyView,
        "field 'swipeRefreshLayoutEmptyView'");
    target.swipeRefreshLayoutEmptyView =
        finder.castView(view, R.id.swipeRefreshLayoutEmptyView, "field 'swipeRefreshLayoutEmptyView'");
    view = finder.findRequiredView(source, R.id.emptyTextView, "field 'emptyTextView'");
    target.emptyTextView = finder.castView(view, R.id.emptyTextView, "field 'emptyTextView'");
  }

  /**
   * Clearing the fields means the fragment no longer holds views from a layout that has been torn
   * down.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.swipeRefreshLayout = null;
    target.swipeRefreshLayoutEmptyView = null;
    target.emptyTextView = null;
  }
}
