/*
 * Binds the sliding answer screen's tab layout, pager and follow icon into
 * StuSlidingAnswerActivity's fields. It also routes clicks on the follow icon to changeFollow
 * through a DebouncingOnClickListener, which drops repeated clicks posted in the same frame.
 * unbind nulls the three fields but leaves the click listener on the view.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.student.R;

public class StuSlidingAnswerActivity$$ViewBinder<T extends cn.melnetra.android.student.reconstruct.StuSlidingAnswerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tabLayout = finder.castView((View) finder.findRequiredView(source, R.id.tagLayout, "field 'tabLayout'"), R.id.tagLayout, "field 'tabLayout'");
    target.mViewPager = finder.castView((View) finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'"), R.id.viewpager, "field 'mViewPager'");
    View view;
    // The one lookup is reused for both the field assignment and the click listener, so the id
    // must also exist for changeFollow to be reachable.
    view = finder.findRequiredView(source, R.id.iv_follow, "field 'ivFollow' and method 'changeFollow'");
    target.ivFollow = finder.castView(view, R.id.iv_follow, "field 'ivFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeFollow();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tabLayout = null;
    target.mViewPager = null;
    target.ivFollow = null;
  }
}
