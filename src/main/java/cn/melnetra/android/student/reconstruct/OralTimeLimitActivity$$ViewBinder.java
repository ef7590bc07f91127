/*
 * Butter Knife binder for the timed-contest screen: bind looks up the four required views in
 * source by id, casts each one to the type of the matching activity field and stores it there, and
 * unbind sets the same fields back to null.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;

import butterknife.ButterKnife;

import cn.melnetra.android.student.R;

public class OralTimeLimitActivity$$ViewBinder<T extends OralTimeLimitActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A view missing from the layout makes findRequiredView fail, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.linear_bg, "field 'linear_bg'");
    target.linear_bg = finder.castView(view, R.id.linear_bg, "field 'linear_bg'");
    view = finder.findRequiredView(source, R.id.relayLout_go, "field 'relayLoutGo'");
    target.relayLoutGo = finder.castView(view, R.id.relayLout_go, "field 'relayLoutGo'");
    view = finder.findRequiredView(source, R.id.tv_sum, "field 'tv_sum'");
    target.tv_sum = finder.castView(view, R.id.tv_sum, "field 'tv_sum'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
  }

  @Override public void unbind(T target) {
    target.linear_bg = null;
    target.relayLoutGo = null;
    target.tv_sum = null;
    target.tv_time = null;
  }
}
