/*
 * Binds AboutActivity's appName and versionName text views by id, failing with the quoted field
 * description if either is missing, and nulls both on unbind.
 */
package cn.melnetra.android.student.setting;

import android.view.View;

import butterknife.ButterKnife;

import cn.melnetra.android.student.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.appName, "field 'appName'");
    target.appName = finder.castView(view, R.id.appName, "field 'appName'");
    view = finder.findRequiredView(source, R.id.versionName, "field 'versionName'");
    target.versionName = finder.castView(view, R.id.versionName, "field 'versionName'");
  }

  /**
   * Clearing the fields drops the activity's references to the views after unbind.
   */
  @Override public void unbind(T target) {
    target.appName = null;
    target.versionName = null;
  }
}
