/*
 * Binds SheetFragment's grid and submit text view to the layout ids gridview and checkCase,
 * failing if either is missing; unbind sets both fields back to null.
 */
package cn.melnetra.android.student.reconstruct.fragment.sheet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.student.R;
import cn.melnetra.android.student.ui.JLGridView;

public class SheetFragment$$ViewBinder<T extends SheetFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridview, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.checkCase, "field 'checkCase'");
    target.checkCase = finder.castView(view, R.id.checkCase, "field 'checkCase'");
  }

  @Override
  public void unbind(T target) {
    // Clearing both fields drops the fragment's hold on the views.
    target.gridView = null;
    target.checkCase = null;
  }
}
