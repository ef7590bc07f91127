/*
 * Binds the five annotated view fields of a SubjectAdapter row holder to their views and releases
 * them again. bind looks up each id in the source through the ButterKnife finder and casts the
 * view to the field's type, passing the field name for the finder's messages. unbind sets each of
 * the same fields back to null, so the holder stops referring to the row's views.
 */
package cn.melnetra.android.student.reconstruct.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.student.R;

public class SubjectAdapter$SubjectViewHolder$$ViewBinder<T extends SubjectAdapter.SubjectViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
        target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
        view = finder.findRequiredView(source, R.id.subjectImageView, "field 'subjectImageView'");
        target.subjectImageView = finder.castView(view, R.id.subjectImageView, "field 'subjectImageView'");
        view = finder.findRequiredView(source, R.id.subjectName, "field 'subjectName'");
        target.subjectName = finder.castView(view, R.id.subjectName, "field 'subjectName'");
        view = finder.findRequiredView(source, R.id.count, "field 'count'");
        target.count = finder.castView(view, R.id.count, "field 'count'");
        view = finder.findRequiredView(source, R.id.result, "field 'result'");
        target.result = finder.castView(view, R.id.result, "field 'result'");
    }

    @Override
    public void unbind(T target) {
        target.rootView = null;
        target.subjectImageView = null;
        target.subjectName = null;
        target.count = null;
        target.result = null;
    }
}
