/*
 * Butter Knife binder for GuideActivity: bind looks up the required comeInButton and flipper views
 * under source, casts each into the target's field, and sends debounced clicks on the button to
 * target.comeInButton(). unbind sets both fields back to null.
 */
package cn.melnetra.android.student.ui;

import android.view.View;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.student.R;

import me.drakeet.library.UIButton;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports this description if the id is not found, so a layout without
    // comeInButton fails at this call.
    view = (View) finder.findRequiredView(source, R.id.comeInButton, "field 'comeInButton' and method 'comeInButton'");
    target.comeInButton = (UIButton) finder.castView(view, R.id.comeInButton, "field 'comeInButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comeInButton();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.flipper, "field 'flipper'");
    target.flipper = (ViewFlipper) finder.castView(view, R.id.flipper, "field 'flipper'");
  }

  @Override public void unbind(T target) {
    target.comeInButton = null;
    target.flipper = null;
  }
}
