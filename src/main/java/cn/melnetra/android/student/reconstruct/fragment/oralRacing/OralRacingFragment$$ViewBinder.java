/*
 * Binds the views of the oral racing question layout into OralRacingFragment's fields and clears
 * them again. bind looks up each required view by id in the source and casts it to the field's
 * type. The quoted description names the field in the error raised when a view is missing or of
 * the wrong type. unbind nulls the same seven fields, which is why the fragment null-checks
 * linear_answer before use.
 */
package cn.melnetra.android.student.reconstruct.fragment.oralRacing;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.student.R;
import cn.melnetra.android.student.ui.AnswerScoreView;
import cn.melnetra.android.student.ui.ScoreKeyboardView;

public class OralRacingFragment$$ViewBinder<T extends OralRacingFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup; each pair of lines finds a view and then casts it
        // into its field.
        View view;
        view = finder.findRequiredView(source, R.id.linear_answer, "field 'linear_answer'");
        target.linear_answer = (AnswerScoreView) finder.castView(view, R.id.linear_answer, "field 'linear_answer'");
        view = finder.findRequiredView(source, R.id.page, "field 'page'");
        target.page = (TextView) finder.castView(view, R.id.page, "field 'page'");
        view = finder.findRequiredView(source, R.id.number, "field 'number'");
        target.number = (TextView) finder.castView(view, R.id.number, "field 'number'");
        view = finder.findRequiredView(source, R.id.type, "field 'type'");
        target.type = (TextView) finder.castView(view, R.id.type, "field 'type'");
        view = finder.findRequiredView(source, R.id.book_name, "field 'book_name'");
        target.book_name = (TextView) finder.castView(view, R.id.book_name, "field 'book_name'");
        view = finder.findRequiredView(source, R.id.scoreKeyboardView, "field 'scoreKeyboardView'");
        target.scoreKeyboardView = (ScoreKeyboardView) finder.castView(view, R.id.scoreKeyboardView, "field 'scoreKeyboardView'");
        // The id tv_oral_sum differs from the field name tvOralSum; the error text uses the field
        // name.
        view = finder.findRequiredView(source, R.id.tv_oral_sum, "field 'tvOralSum'");
        target.tvOralSum = (TextView) finder.castView(view, R.id.tv_oral_sum, "field 'tvOralSum'");
    }

    /**
     * Any field added to bind must also be nulled here, or the fragment keeps a reference to a
     * detached view.
     */
    @Override
    public void unbind(T target) {
        target.linear_answer = null;
        target.page = null;
        target.number = null;
        target.type = null;
        target.book_name = null;
        target.scoreKeyboardView = null;
        target.tvOralSum = null;
    }
}
