/*
 * Copies the list view and the benefits text view from the inflated layout into
 * BenefitsDerivedActivity's fields. Unbind sets both back to null.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.student.R;

public class BenefitsDerivedActivity$$ViewBinder<T extends BenefitsDerivedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, so the layout must contain both views.
    view = finder.findRequiredView(source, R.id.listV, "field 'listV'");
    target.listV = (ListView) finder.castView(view, R.id.listV, "field 'listV'");
    view = finder.findRequiredView(source, R.id.xtBenefits, "field 'xtBenefits'");
    target.xtBenefits = (TextView) finder.castView(view, R.id.xtBenefits, "field 'xtBenefits'");
  }

  @Override public void unbind(T target) {
    target.listV = null;
    target.xtBenefits = null;
  }
}
