/*
 * ButterKnife binder for SheetActivity: bind fetches the required gridview and checkCase views
 * from the source and casts them into the activity's gridView and checkCase fields, and unbind
 * sets both fields back to null so the activity no longer holds the views.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;

import butterknife.ButterKnife;

import cn.melnetra.android.student.R;

public class SheetActivity$$ViewBinder<T extends cn.melnetra.android.student.reconstruct.SheetActivity>
        implements ButterKnife.ViewBinder<T> {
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
        target.gridView = null;
        target.checkCase = null;
    }
}
