/*
 * Looks up the required view with id expandle_wrong_wait, casts it to the field's type and stores
 * it in the fragment's expandableListView field; unbind sets that field back to null so the
 * fragment no longer holds the view.
 */
package cn.melnetra.android.student.reconstruct.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import cn.melnetra.android.student.R;

public class StuWrongWaiteFragment$$ViewBinder<T extends StuWrongWaiteFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expandle_wrong_wait, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, R.id.expandle_wrong_wait, "field 'expandableListView'");
  }

  @Override
  public void unbind(T target) {
    target.expandableListView = null;
  }
}
