/*
 * Binds the recycler view and the title bar's right-hand area of an ErrorFragment's layout to its
 * fields, and clears both on unbind.
 */
package cn.melnetra.android.student.reconstruct.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.melnetra.android.student.R;

public class ErrorFragment$$ViewBinder<T extends cn.melnetra.android.student.reconstruct.fragment.ErrorFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails when the id is missing from the source view, so the layout must
    // contain R.id.recyclerView and R.id.title_ll_right; the field name is quoted in that failure.
    target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView,
        "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
    target.mLinearTitleRight = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
        R.id.title_ll_right, "field 'mLinearTitleRight'"), R.id.title_ll_right, "field 'mLinearTitleRight'");
  }

  @Override
  public void unbind(T target) {
    // Both fields are nulled here, so later fragment code must not use them once unbind has run.
    target.mRecyclerView = null;
    target.mLinearTitleRight = null;
  }
}
