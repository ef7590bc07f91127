/*
 * Connects StuChooseReasonActivity to its layout: bind looks up the title text, the reason list
 * and the confirm button by resource ID. It stores the first two in the activity's fields and
 * routes confirm clicks to backListPage through a debouncing listener; unbind clears the two
 * fields.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.student.R;

public class StuChooseReasonActivity$$ViewBinder<T extends StuChooseReasonActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_page_title, "field 'pageTitle'");
    target.pageTitle = finder.castView(view, R.id.tv_page_title, "field 'pageTitle'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    // The confirm button is looked up only to attach the listener, so unbind has no field to clear
    // for it.
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'backListPage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backListPage();
      }
    });
  }

  @Override public void unbind(T target) {
    target.pageTitle = null;
    target.mRecyclerView = null;
  }
}
