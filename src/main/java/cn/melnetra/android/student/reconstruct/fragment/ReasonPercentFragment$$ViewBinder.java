/*
 * Binds the two views of ReasonPercentFragment from its layout. bind looks up each required view
 * by id and casts it into the matching target field, and unbind sets both fields back to null.
 */
package cn.melnetra.android.student.reconstruct.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.melnetra.android.student.R;
import cn.melnetra.android.student.wrong.view.PipeChartView;

public class ReasonPercentFragment$$ViewBinder<T extends cn.melnetra.android.student.reconstruct.fragment.ReasonPercentFragment> implements ButterKnife.ViewBinder<T> {
    @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.percent_chart_view, "field 'pipeChartView'");
    target.pipeChartView = finder.castView(view, R.id.percent_chart_view, "field 'pipeChartView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.pipeChartView = null;
  }
}
