/*
 * Binds the wrong-note screen's views into the activity's package-visible fields and attaches
 * debounced click handlers that forward taps on three layout rows to the activity. bind finds each
 * required view by resource id, casts it to the field's type and stores it. The first row is both
 * stored and made clickable. The second and third rows only get listeners and are not kept. unbind
 * clears the stored fields, but it does not remove the listeners.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.student.R;

public class StuWrongNoteActivity$$ViewBinder<T extends StuWrongNoteActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the description string when the id is
        // missing from the layout. The description is repeated in castView so that a type mismatch
        // is reported the same way.
        target.pageTitle=finder.castView((View) finder.findRequiredView(source, R.id.tv_page_title, "field 'pageTitle'"), R.id.tv_page_title, "field 'pageTitle'");
        target.unReviseCount=finder.castView((View) finder.findRequiredView(source, R.id.tv_revise_count, "field 'unReviseCount'"), R.id.tv_revise_count, "field 'unReviseCount'");
        target.followCount=finder.castView((View) finder.findRequiredView(source, R.id.tv_mine_count, "field 'followCount'"), R.id.tv_mine_count, "field 'followCount'");
        // One lookup serves both the field and the click handler, so the description names both.
        View relative1View= (View) finder.findRequiredView(source, R.id.relativelayout_1,"field 'relativeLayout_1' and method 'showWrongList'");
        target.relativeLayout_1=finder.castView(relative1View, R.id.relativelayout_1, "field 'relativeLayout_1'");
        // The debouncing listener drops repeated taps that arrive before the first one is handled,
        // so the fragment swap in showWrongList is not run twice by a double tap.
        relative1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showWrongList();
            }
        });
        target.title=finder.castView((View)finder.findRequiredView(source, R.id.tv_title,"field 'title'"),R.id.tv_title,"field 'title'");

        ((View) finder.findRequiredView(source, R.id.relativelayout_2,"method 'showWrongDestribution'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.showWrongDestribution();
                    }
                });

        ((View) finder.findRequiredView(source, R.id.relativelayout_3,"method 'showMineFollowWrong'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.showMineFollowWrong();
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // Only the stored fields are cleared here; the two rows that only received listeners were
        // never stored.
        target.pageTitle=null;
        target.unReviseCount=null;
        target.followCount=null;
        target.relativeLayout_1=null;
        target.title=null;

    }
}
