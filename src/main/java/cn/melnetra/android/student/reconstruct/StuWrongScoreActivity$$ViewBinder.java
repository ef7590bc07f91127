/*
 * Binds six views of the single-question score screen into the activity: four text views and two
 * answer views. No click handlers are attached here; the activity wires up the detail view's click
 * itself. unbind clears all six fields.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.student.R;
import cn.melnetra.android.student.ui.AnswerScoreView;

public class StuWrongScoreActivity$$ViewBinder<T extends StuWrongScoreActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // Each view is required: a missing id or a view of the wrong type fails during binding
        // with the field named in the description.
        target.tv_rivise_page = finder.castView((View) finder.findRequiredView(source, R.id.tv_rivise_page, "field 'tv_rivise_page'"), R.id.tv_rivise_page, "field 'tv_rivise_page'");
        target.tv_revise_number = finder.castView((View) finder.findRequiredView(source, R.id.tv_revise_number, "field 'tv_revise_number'"), R.id.tv_revise_number, "field 'tv_revise_number'");
        target.tv_revise_type = finder.castView((View) finder.findRequiredView(source, R.id.tv_revise_type, "field 'tv_revise_type'"), R.id.tv_revise_type, "field 'tv_revise_type'");
        target.tv_question_detail = finder.castView((View) finder.findRequiredView(source, R.id.tv_question_detail, "field 'tv_question_detail'"), R.id.tv_question_detail, "field 'tv_question_detail'");
        target.linear_answer = finder.castView((View) finder.findRequiredView(source, R.id.linear_answer, "field 'linear_answer'"), R.id.linear_answer, "field 'linear_answer'");
        target.old_answer = finder.castView((View) finder.findRequiredView(source, R.id.old_answer, "field 'old_answer'"), R.id.old_answer, "field 'old_answer'");

    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's references to the views once it is unbound.
        target.tv_rivise_page = null;
        target.tv_revise_number = null;
        target.tv_revise_type = null;
        target.tv_question_detail = null;
        target.linear_answer = null;
        target.old_answer = null;
    }
}
