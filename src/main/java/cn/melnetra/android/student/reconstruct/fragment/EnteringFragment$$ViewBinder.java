/*
 * Binds the button and list view of an EnteringFragment's layout to the fragment's package-visible
 * fields, and clears both fields again on unbind.
 */
package cn.melnetra.android.student.reconstruct.fragment;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import cn.melnetra.android.common.ui.ExtendedListView;
import cn.melnetra.android.student.R;

public class EnteringFragment$$ViewBinder<T extends cn.melnetra.android.student.reconstruct.fragment.EnteringFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails if the id is absent from the source view, so the layout must hold
    // both R.id.button and R.id.listview; the quoted field name labels that failure.
    target.imageButton = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.button,
        "field 'imageButton'"), R.id.button, "field 'imageButton'");
    target.mListView = (ExtendedListView) finder.castView((View) finder.findRequiredView(source, R.id.listview,
        "field 'mListView'"), R.id.listview, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    // After unbind these fields are null, so fragment code running later must not use them.
    target.imageButton = null;
    target.mListView = null;
  }
}
