/*
 * Looks up the tv_empty and viewpager views in the given source and assigns them, cast to their
 * field types, to an OralRacingActivity's tvEmpty and viewPager fields, failing if either view is
 * absent.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import cn.melnetra.android.student.R;

public class OralRacingActivity$$ViewBinder<T extends cn.melnetra.android.student.reconstruct.OralRacingActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
        target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    }

    /**
     * Clears both view fields so the activity no longer holds the views.
     */
    @Override
    public void unbind(T target) {
        target.tvEmpty = null;
        target.viewPager = null;
    }
}
