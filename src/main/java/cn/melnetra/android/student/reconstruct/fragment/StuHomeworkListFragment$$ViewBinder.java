/*
 * Binds the views of StuHomeworkListFragment's layout to its package-visible fields through the
 * ButterKnife Finder, and clears those fields again on unbind. The calendar row is the only view
 * that also gets a click handler, which forwards to showCalendarDialog on the fragment. bind has
 * to run on an inflated layout before the fragment reads any of these fields. After unbind the
 * fields are null, so the fragment must not use them until bind runs again.
 */
package cn.melnetra.android.student.reconstruct.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.student.R;

public class StuHomeworkListFragment$$ViewBinder<T extends StuHomeworkListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is absent, so all ten ids
    // below must be present in the bound layout.
    view = finder.findRequiredView(source, R.id.expandle_no_submit, "field 'mExpandleListView'");
    target.mExpandleListView = finder.castView(view, R.id.expandle_no_submit, "field 'mExpandleListView'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_container, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.topBar, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.rv_task_list, "field 'xRecyclerView'");
    target.xRecyclerView = finder.castView(view, R.id.rv_task_list, "field 'xRecyclerView'");
    // The description names both the field and the click method because this one view serves both.
    view = finder.findRequiredView(source, R.id.rl_calendar, "field 'calendarLayout' and method 'showCalendarDialog'");
    target.calendarLayout = finder.castView(view, R.id.rl_calendar, "field 'calendarLayout'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // builds and shows the month picker once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.showCalendarDialog();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_date, "field 'textDate'");
    target.textDate = finder.castView(view, R.id.tv_date, "field 'textDate'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'textCount'");
    target.textCount = finder.castView(view, R.id.tv_count, "field 'textCount'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.ll_empty, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.rl_date_layout, "field 'dateLayout'");
    target.dateLayout = finder.castView(view, R.id.rl_date_layout, "field 'dateLayout'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared; the click listener set in bind stays attached to the view
    // itself.
    target.mExpandleListView = null;
    target.swipeRefreshLayout = null;
    target.topBarView = null;
    target.xRecyclerView = null;
    target.calendarLayout = null;
    target.textDate = null;
    target.textCount = null;
    target.emptyLayout = null;
    target.dateLayout = null;
    target.tvEmpty = null;
  }
}
