/*
 * Connects PrintSetupActivity's view fields to the views of its layout, and detaches them again.
 * bind looks up each view by resource id in source, casts it to the field's widget type and
 * assigns it, passing a text that names the field to each call. unbind sets the same five fields
 * back to null. The fields are package-visible so that this class can assign them.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import cn.melnetra.android.student.R;

public class PrintSetupActivity$$ViewBinder<T extends PrintSetupActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup, and each result is kept only in the target field it is cast
    // into.
    View view;
    view = (View) finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
    target.gridView = (GridView) finder.castView(view, R.id.gridview, "field 'gridView'");
    view = (View) finder.findRequiredView(source, R.id.radio_group_default, "field 'radioGroupDefault'");
    target.radioGroupDefault = (RadioGroup) finder.castView(view, R.id.radio_group_default, "field 'radioGroupDefault'");
    view = (View) finder.findRequiredView(source, R.id.radio_group, "field 'radio_group'");
    target.radio_group = (RadioGroup) finder.castView(view, R.id.radio_group, "field 'radio_group'");
    // The id chck feeds the field check, which the activity uses as its confirm button.
    view = (View) finder.findRequiredView(source, R.id.chck, "field 'check'");
    target.check = (LinearLayout) finder.castView(view, R.id.chck, "field 'check'");
    view = (View) finder.findRequiredView(source, R.id.linear_custom, "field 'linear_custom'");
    target.linear_custom = (LinearLayout) finder.castView(view, R.id.linear_custom, "field 'linear_custom'");
  }

  @Override
  public void unbind(T target) {
    // After this the activity no longer holds any of these views.
    target.gridView = null;
    target.radioGroupDefault = null;
    target.radio_group = null;
    target.check = null;
    target.linear_custom = null;
  }
}
