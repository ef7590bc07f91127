/*
 * Binds the grid, the answer-count text and the submit button of the answer sheet layout into
 * SheetOralRacingFragment, and nulls them in unbind. A view missing from the layout makes
 * findRequiredView raise an error naming the field.
 */
package cn.melnetra.android.student.reconstruct.fragment.oralRacing;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.student.R;

public class SheetOralRacingFragment$$ViewBinder<T extends SheetOralRacingFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
        target.gridView = (GridView) finder.castView(view, R.id.gridview, "field 'gridView'");
        view = finder.findRequiredView(source, R.id.tv_sum_answer, "field 'tvSumAnswer'");
        target.tvSumAnswer = (TextView) finder.castView(view, R.id.tv_sum_answer, "field 'tvSumAnswer'");
        view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'");
        target.tvSubmit = (TextView) finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    }

    @Override
    public void unbind(T target) {
        // Must clear every field bound above so no detached view stays referenced.
        target.gridView = null;
        target.tvSumAnswer = null;
        target.tvSubmit = null;
    }
}
