/*
 * Looks up the five views WrongNoteFragment uses and casts each one into the matching field: the
 * pager, the tab layout, the top bar, the add button and the indicator. A missing id makes
 * findRequiredView fail, with the field name in its message.
 */
package cn.melnetra.android.student.reconstruct.fragment;

import android.view.View;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import cn.melnetra.android.common.view.ShapeIndicatorView;
import cn.melnetra.android.common.view.TopBarView;
import cn.melnetra.android.student.R;

import com.google.android.material.tabs.TabLayout;

public class WrongNoteFragment$$ViewBinder<T extends WrongNoteFragment>
    implements ButterKnife.ViewBinder<T> {
  /**
   * castView follows each lookup and converts the view to the field's declared type, so a view of
   * a different class fails during binding rather than at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tagLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tagLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.topBar, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.button, "field 'button'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
    view = finder.findRequiredView(source, R.id.custom_indicator, "field 'shapeIndicatorView'");
    target.shapeIndicatorView = finder.castView(view, R.id.custom_indicator, "field 'shapeIndicatorView'");
  }

  /**
   * Clears exactly the set of fields that bind filled, so views of a destroyed layout are not kept
   * reachable through the fragment.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.tabLayout = null;
    target.topBarView = null;
    target.button = null;
    target.shapeIndicatorView = null;
  }
}
