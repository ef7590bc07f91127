/*
 * ButterKnife binder that finds the required tv_phone and tv_change_phone views in the source and
 * casts them into tvPhone and tvChangePhone. If either view is missing, the lookup fails with the
 * quoted field name. unbind sets both fields back to null, so the activity no longer holds the
 * views.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.student.R;

public class MobilePhoneNumberActivity$$ViewBinder<T extends cn.melnetra.android.student.reconstruct.MobilePhoneNumberActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_change_phone, "field 'tvChangePhone'");
    target.tvChangePhone = finder.castView(view, R.id.tv_change_phone, "field 'tvChangePhone'");
  }

  @Override
  public void unbind(T target) {
    target.tvPhone = null;
    target.tvChangePhone = null;
  }
}
