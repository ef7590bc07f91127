/*
 * Binds the question pager and the follow icon into the activity. A debounced click handler on the
 * icon calls changeFollow, so a quick double tap sends one follow or unfollow request instead of
 * two. unbind clears both fields.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.student.R;

public class StuWrongQuestionActivity$$ViewBinder<T extends StuWrongQuestionActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mViewPager=finder.castView((View) finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'"), R.id.viewpager, "field 'mViewPager'");

        // One lookup serves both the ivFollow field and the click handler.
        View mIvFollowView= (View) finder.findRequiredView(source, R.id.iv_follow, "field 'ivFollow' and method 'changeFollow'");
        target.ivFollow=finder.castView(mIvFollowView, R.id.iv_follow, "field 'ivFollow'");
        mIvFollowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeFollow();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mViewPager=null;
        target.ivFollow=null;

    }
}
