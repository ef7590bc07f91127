/*
 * Binds the settings screen's views by id into the fields of StuSettingActivity and clears them
 * again. bind looks up each of the eight views with findRequiredView and passes it through
 * castView to the field's declared type. The quoted field name in each call is the description
 * ButterKnife uses when it reports a missing id or a type mismatch. unbind sets the same eight
 * fields back to null.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;

import butterknife.ButterKnife;

import cn.melnetra.android.student.R;

public class StuSettingActivity$$ViewBinder<T extends cn.melnetra.android.student.reconstruct.StuSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup fails at once if the layout has no view with this id, so every id listed here
    // must exist in the layout being bound.
    target.pushSettingSwitch = finder.castView((View) finder.findRequiredView(source, R.id.pushSettingSwitch, "field 'pushSettingSwitch'"), R.id.pushSettingSwitch, "field 'pushSettingSwitch'");
    target.openShieldEye = finder.castView((View) finder.findRequiredView(source, R.id.open_shield_eye, "field 'openShieldEye'"), R.id.open_shield_eye, "field 'openShieldEye'");
    target.modifyPasswordLayout = finder.castView((View) finder.findRequiredView(source, R.id.modifyPasswordLayout, "field 'modifyPasswordLayout'"), R.id.modifyPasswordLayout, "field 'modifyPasswordLayout'");
    target.clearCacheLayout = finder.castView((View) finder.findRequiredView(source, R.id.clearCacheLayout, "field 'clearCacheLayout'"), R.id.clearCacheLayout, "field 'clearCacheLayout'");
    target.aboutMelnetraLayout = finder.castView((View) finder.findRequiredView(source, R.id.aboutMelnetraLayout, "field 'aboutMelnetraLayout'"), R.id.aboutMelnetraLayout, "field 'aboutMelnetraLayout'");
    target.cacheTextView = finder.castView((View) finder.findRequiredView(source, R.id.tv_cache_sise, "field 'cacheTextView'"), R.id.tv_cache_sise, "field 'cacheTextView'");
    target.logout = finder.castView((View) finder.findRequiredView(source, R.id.logout, "field 'logout'"), R.id.logout, "field 'logout'");
    target.relaUpdate = finder.castView((View) finder.findRequiredView(source, R.id.relaUpdate, "field 'relaUpdate'"), R.id.relaUpdate, "field 'relaUpdate'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the fields are null, so any later use of them in the activity throws a
    // NullPointerException.
    target.pushSettingSwitch = null;
    target.openShieldEye = null;
    target.modifyPasswordLayout = null;
    target.clearCacheLayout = null;
    target.aboutMelnetraLayout = null;
    target.cacheTextView = null;
    target.logout = null;
    target.relaUpdate = null;
  }
}
