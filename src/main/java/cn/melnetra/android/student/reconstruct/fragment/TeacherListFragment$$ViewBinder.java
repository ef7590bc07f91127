/*
 * Binds the two views of TeacherListFragment's layout, the grid list and the pull-to-refresh
 * container, into its package-visible fields, and clears them on unbind. findRequiredView fails
 * when an id is absent, and its message names the field.
 */
package cn.melnetra.android.student.reconstruct.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import cn.melnetra.android.student.R;

public class TeacherListFragment$$ViewBinder<T extends TeacherListFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_container, "field 'swipeRefreshLayout'");
  }

  /**
   * Both references are nulled so that the fragment holds no views from a layout that has been
   * torn down.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
