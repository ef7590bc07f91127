/*
 * Connects the fragment's nine view fields to views found by resource id in a source object, and
 * clears them again. bind looks up each id with the finder and casts the result to the field's
 * type. The quoted field name is the text the finder uses when it reports a missing or mismatched
 * view. unbind sets the same nine fields to null, so it belongs after bind, once those views are
 * no longer used.
 */
package cn.melnetra.android.student.reconstruct.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.ui.BlanksEditText;
import cn.melnetra.android.student.ui.JLGridView;

public class ObjectiveAnswerFragment$$ViewBinder<T extends ObjectiveAnswerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.page, "field 'pageTextView'");
    target.pageTextView = finder.castView(view, R.id.page, "field 'pageTextView'");
    view = finder.findRequiredView(source, R.id.number, "field 'numberTextView'");
    target.numberTextView = finder.castView(view, R.id.number, "field 'numberTextView'");
    view = finder.findRequiredView(source, R.id.type, "field 'typeTextView'");
    target.typeTextView = finder.castView(view, R.id.type, "field 'typeTextView'");
    view = finder.findRequiredView(source, R.id.book_name, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.book_name, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.rt_question_content, "field 'contentText'");
    target.contentText = finder.castView(view, R.id.rt_question_content, "field 'contentText'");
    view = finder.findRequiredView(source, R.id.blank_linear, "field 'blankLinear'");
    target.blankLinear = finder.castView(view, R.id.blank_linear, "field 'blankLinear'");
    view = finder.findRequiredView(source, R.id.blank_edit_text, "field 'blanksEditText'");
    target.blanksEditText = finder.castView(view, R.id.blank_edit_text, "field 'blanksEditText'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'mGridview'");
    target.mGridview = finder.castView(view, R.id.gridview, "field 'mGridview'");
    view = finder.findRequiredView(source, R.id.choiceLayout, "field 'optionLayout'");
    target.optionLayout = finder.castView(view, R.id.choiceLayout, "field 'optionLayout'");
  }

  @Override
  public void unbind(T target) {
    target.pageTextView = null;
    target.numberTextView = null;
    target.typeTextView = null;
    target.nameTextView = null;
    target.contentText = null;
    target.blankLinear = null;
    target.blanksEditText = null;
    target.mGridview = null;
    target.optionLayout = null;
  }
}
