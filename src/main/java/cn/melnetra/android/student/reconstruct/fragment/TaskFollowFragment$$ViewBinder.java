/*
 * Looks up the required view with id recyclerView, casts it to XRecyclerView and stores it in
 * TaskFollowFragment's mRecyclerView field; unbind clears that field so the fragment no longer
 * holds the view.
 */
package cn.melnetra.android.student.reconstruct.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.melnetra.android.student.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class TaskFollowFragment$$ViewBinder<T extends TaskFollowFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
