/*
 * Draws a filled rounded rectangle on its own canvas under the tab of the linked TabLayout that
 * matches the ViewPager's position. Page scroll callbacks store the page index and fractional
 * offset, and onDraw places the shape between the tab at that index and the next one. A tab
 * listener and onPageSelected keep tabs and pages in step both ways; each first checks the current
 * state, so the two do not keep re-triggering each other. Either setup call may come first; until
 * setupWithTabLayout, or while the TabLayout has no children, nothing is drawn.
 */
package cn.melnetra.android.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import cn.melnetra.android.common.R;

/**
 * A rounded block behind the selected tab of a TabLayout that slides along while the pages are
 * swiped. It also joins the tabs and the pages: a tapped tab shows its page, a shown page
 * selects its tab.
 */
public class ShapeIndicatorView extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Index of the page at the left of the scroll; positionOffset is the fraction, from 0 toward
     * 1, moved toward the next page.
     */
    private int position;
    private float positionOffset;

    public ShapeIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    public void setupWithTabLayout(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
        // This view draws the marker, so the tab layout's own line is hidden.
        tabLayout.setSelectedTabIndicatorColor(Color.TRANSPARENT);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // When the change came from the pager it is already on this page, so the pager is
                // not asked again.
                if (viewPager != null && viewPager.getCurrentItem() != tab.getPosition()) {
                    viewPager.setCurrentItem(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        invalidate();
    }

    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // Takes the pager's current page so the first draw is right before any scroll;
        // positionOffset keeps its last value, 0 at first.
        position = viewPager.getCurrentItem();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (tabLayout != null) {
            TabLayout.Tab tab = tabLayout.getTabAt(position);
            // The tab is already selected when a tab tap started the page change, so it is not
            // selected twice.
            if (tab != null && !tab.isSelected()) {
                tab.select();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No tabs yet, so there is nothing to measure.
        if (tabLayout == null || tabLayout.getChildCount() == 0) {
            return;
        }
        // The TabLayout's first child is the strip holding one view per tab.
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        View tab = strip.getChildAt(position);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = strip.getChildAt(position + 1);
        if (next != null && positionOffset > 0) {
            // Interpolates toward the next tab: with tab 0 at 0..100, tab 1 at 100..220 and offset
            // 0.5, left is 50 and right is 160.
            left += positionOffset * (next.getLeft() - left);
            right += positionOffset * (next.getRight() - right);
        }
        // Subtracts the TabLayout's horizontal scroll so the shape moves along with the tabs when
        // a scrollable tab row is scrolled.
        float scroll = tabLayout.getScrollX();
        rect.set(left - scroll, 0, right - scroll, getHeight());
        // A radius of half the height makes the short ends semicircles; a 40 px high view gives
        // radius 20.
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
