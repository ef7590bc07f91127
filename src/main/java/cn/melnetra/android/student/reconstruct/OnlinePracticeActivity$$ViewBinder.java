/*
 * Binds four views of OnlinePracticeActivity for ButterKnife: bind looks up each required view by
 * id in the source and casts it to the field's type, and unbind clears the same four fields. The
 * fields are package-private in the activity so this class can assign them.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import cn.melnetra.android.student.R;

public class OnlinePracticeActivity$$ViewBinder<T extends OnlinePracticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.no_data, "field 'no_data'");
    target.no_data = view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'");
    target.tv_empty = (TextView) finder.castView(view, R.id.tv_empty, "field 'tv_empty'");
    view = finder.findRequiredView(source, R.id.title_ll_right, "field 'title_ll_right'");
    target.title_ll_right = (LinearLayout) finder.castView(view, R.id.title_ll_right, "field 'title_ll_right'");
  }

  /**
   * Nulls every field set in bind, so the activity no longer holds these views.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.no_data = null;
    target.tv_empty = null;
    target.title_ll_right = null;
  }
}
