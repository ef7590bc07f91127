/*
 * Butter Knife binder for ExpandPracticeActivity: bind looks up the pager, the empty-state
 * container and its text view by resource id and writes them into the activity's package-private
 * fields, and unbind nulls the same fields.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import cn.melnetra.android.student.R;

public class ExpandPracticeActivity$$ViewBinder<T extends ExpandPracticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.viewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'"), R.id.viewpager, "field 'viewPager'");
    target.no_data = (View) finder.findRequiredView(source, R.id.no_data, "field 'no_data'");
    target.tv_empty = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'"), R.id.tv_empty, "field 'tv_empty'");
  }

  /**
   * Releases the three view references, so bind must run again before the activity touches them.
   */
  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.no_data = null;
    target.tv_empty = null;
  }
}
