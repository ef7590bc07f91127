/*
 * Binds the fragment's expandable list: bind finds the required view with id expandle_has_revised
 * and casts it into mListView, and unbind sets that field back to null.
 */
package cn.melnetra.android.student.reconstruct.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import cn.melnetra.android.student.R;

public class StuWrongRevisedFragment$$ViewBinder<T extends cn.melnetra.android.student.reconstruct.fragment.StuWrongRevisedFragment> implements ButterKnife.ViewBinder<T> {
    @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expandle_has_revised, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.expandle_has_revised, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
  }
}
