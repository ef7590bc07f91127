/*
 * Binds the screen's RecyclerView into the activity's mRecyclerView field and clears it again in
 * unbind.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.melnetra.android.student.R;

public class TypicalListActivity$$ViewBinder<T extends TypicalListActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"),
                R.id.recyclerView, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
    }
}
