/*
 * ButterKnife binder for ShareQuestionListActivity: bind looks up the required recycler_share_list
 * view in the source and casts it into the activity's package-private recyclerView field, and
 * unbind clears that field back to null.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;

import butterknife.ButterKnife;

import cn.melnetra.android.student.R;

public class ShareQuestionListActivity$$ViewBinder<T extends cn.melnetra.android.student.reconstruct.ShareQuestionListActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler_share_list, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_share_list, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
    }
}
