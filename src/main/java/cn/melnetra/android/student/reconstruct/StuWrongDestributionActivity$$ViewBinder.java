/*
 * Binds the title, list and chart views of the wrong-answer distribution screen by id, and clears
 * them on unbind. Because findRequiredView is used, binding fails if any of the three ids is
 * missing from the layout.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;

import butterknife.ButterKnife;

import cn.melnetra.android.student.R;

public class StuWrongDestributionActivity$$ViewBinder<T extends StuWrongDestributionActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_page_title, "field 'pageTitle'");
    target.pageTitle = finder.castView(view, R.id.tv_page_title, "field 'pageTitle'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.percent_chart_view, "field 'pipeChartView'");
    target.pipeChartView = finder.castView(view, R.id.percent_chart_view, "field 'pipeChartView'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the views themselves are left untouched.
    target.pageTitle = null;
    target.mRecyclerView = null;
    target.pipeChartView = null;
  }
}
