/*
 * Binds the views of ConfirmTheExportActivity's layout to the activity's fields and clears them
 * again. bind looks up each required view by its id in the given source, casts it to the field's
 * type, and assigns it. unbind nulls the same five fields.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;

import butterknife.ButterKnife;

import cn.melnetra.android.student.R;

public class ConfirmTheExportActivity$$ViewBinder<T extends cn.melnetra.android.student.reconstruct.ConfirmTheExportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textvExport, "field 'textvExport'");
    target.textvExport = finder.castView(view, R.id.textvExport, "field 'textvExport'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.no_data, "field 'no_data'");
    // no_data is declared as a plain View, so it is assigned without a cast.
    target.no_data = view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
    view = finder.findRequiredView(source, R.id.title_ll_right, "field 'title_ll_right'");
    target.title_ll_right = finder.castView(view, R.id.title_ll_right, "field 'title_ll_right'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the activity's references to its views; any later use of
    // these fields will hit null.
    target.textvExport = null;
    target.recyclerView = null;
    target.no_data = null;
    target.tv_empty = null;
    target.title_ll_right = null;
  }
}
