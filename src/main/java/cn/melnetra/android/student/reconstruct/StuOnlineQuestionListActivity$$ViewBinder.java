/*
 * Connects the activity's list, commit button and picture button from the layout to its fields,
 * and sends clicks on the two buttons to commitHomework and gotoCommitPic. unbind clears the same
 * three fields, so the activity no longer holds the views after unbinding.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.student.R;

public class StuOnlineQuestionListActivity$$ViewBinder<T extends StuOnlineQuestionListActivity> implements
    ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is missing from the source,
        // so every id used here must exist in the activity's layout.
        view = finder.findRequiredView(source, R.id.rv_question_list, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.rv_question_list, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.commitHomeworkBtn,
            "field 'commitHomeworkBtn' and method 'commitHomework'");
        target.commitHomeworkBtn = finder.castView(view, R.id.commitHomeworkBtn, "field 'commitHomeworkBtn'");
        // The debouncing listener drops extra taps that arrive right after the first one, so a
        // quick double tap reaches commitHomework only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commitHomework();
            }
        });
        view = finder.findRequiredView(source, R.id.gotoCommitPictureBtn,
            "field 'gotoCommitPictureBtn' and method 'gotoCommitPic'");
        target.gotoCommitPictureBtn = finder.castView(view, R.id.gotoCommitPictureBtn, "field 'gotoCommitPictureBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoCommitPic();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // These are exactly the three fields set in bind.
        target.mRecyclerView = null;
        target.commitHomeworkBtn = null;
        target.gotoCommitPictureBtn = null;
    }
}
