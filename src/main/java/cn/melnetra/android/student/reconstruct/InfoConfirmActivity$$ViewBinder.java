/*
 * Binds InfoConfirmActivity's three text views by required id lookups, so a missing id fails at
 * bind time. It also attaches a debouncing click listener to the confirm button that calls the
 * activity's confirm method. unbind nulls only the three fields.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.student.R;

public class InfoConfirmActivity$$ViewBinder<T extends InfoConfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_school_name, "field 'schoolName'");
    target.schoolName = finder.castView(view, R.id.tv_school_name, "field 'schoolName'");
    view = finder.findRequiredView(source, R.id.tv_grade_name, "field 'gradeName'");
    target.gradeName = finder.castView(view, R.id.tv_grade_name, "field 'gradeName'");
    view = finder.findRequiredView(source, R.id.tv_class_name, "field 'className'");
    target.className = finder.castView(view, R.id.tv_class_name, "field 'className'");
    // The button is not stored in a field; it is only wired to confirm, and the debouncing
    // listener ignores rapid repeat clicks.
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'confirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.confirm();
        }
      });
  }

  /**
   * The click listener set in bind stays on the button view after this.
   */
  @Override public void unbind(T target) {
    target.schoolName = null;
    target.gradeName = null;
    target.className = null;
  }
}
