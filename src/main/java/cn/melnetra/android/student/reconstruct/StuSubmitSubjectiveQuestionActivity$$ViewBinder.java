/*
 * Connects the submit-answer activity's layout views to its fields by id and sends taps on the
 * commit button to submitSubjectAnswer. unbind clears the same three fields. Because
 * findRequiredView is used, a missing id fails binding, and the quoted description names the
 * affected field.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.student.R;

public class StuSubmitSubjectiveQuestionActivity$$ViewBinder<T extends StuSubmitSubjectiveQuestionActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.img_recyclerView, "field 'imgRecyclerView'");
        target.imgRecyclerView = finder.castView(view, R.id.img_recyclerView, "field 'imgRecyclerView'");
        // One lookup serves both the field and the click handler, which is why this description
        // names both.
        view = finder.findRequiredView(source, R.id.commitQuestionBtn, "field 'commitQuestionBtn' and method 'submitSubjectAnswer'");
        target.commitQuestionBtn = finder.castView(view, R.id.commitQuestionBtn, "field 'commitQuestionBtn'");
        // The debouncing listener drops taps that arrive before it re-enables, so a quick double
        // tap starts only one submit.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.submitSubjectAnswer();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are released; the click listener stays attached to the button
        // view.
        target.mRecyclerView = null;
        target.imgRecyclerView = null;
        target.commitQuestionBtn = null;
    }
}
