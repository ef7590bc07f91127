/*
 * Connects the nine view fields of a RecordSubjectDetailsActivity to layout views found by
 * resource id, and clears them again on unbind. bind looks up each view with the ButterKnife
 * Finder and then casts it to the field's declared type. The quoted description names the field,
 * so the error raised for a missing or mistyped view says which field failed. unbind sets the same
 * nine fields back to null, so the target no longer holds the views.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.wrong.view.TagsLayout;

public class RecordSubjectDetailsActivity$$ViewBinder<T extends RecordSubjectDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each view is cast and stored before the next find
    // overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_Topic_Type, "field 'topicType'");
    target.topicType = (TextView) finder.castView(view, R.id.tv_Topic_Type, "field 'topicType'");
    view = finder.findRequiredView(source, R.id.richtv_title_Parsing, "field 'titleParsing'");
    target.titleParsing = (TaskWebRichView) finder.castView(view, R.id.richtv_title_Parsing, "field 'titleParsing'");
    view = finder.findRequiredView(source, R.id.rtv_Wrong_answer, "field 'wrongAnswer'");
    target.wrongAnswer = (TaskWebRichView) finder.castView(view, R.id.rtv_Wrong_answer, "field 'wrongAnswer'");
    // The id tagLayout feeds the field wrongTag; the description carries the field name, not the
    // id.
    view = finder.findRequiredView(source, R.id.tagLayout, "field 'wrongTag'");
    target.wrongTag = (TagsLayout) finder.castView(view, R.id.tagLayout, "field 'wrongTag'");
    // The text_note view becomes reflection, which the activity uses to show and later submit the
    // note.
    view = finder.findRequiredView(source, R.id.text_note, "field 'reflection'");
    target.reflection = (TextView) finder.castView(view, R.id.text_note, "field 'reflection'");
    view = finder.findRequiredView(source, R.id.tv_question_page, "field 'tvPage'");
    target.tvPage = (TextView) finder.castView(view, R.id.tv_question_page, "field 'tvPage'");
    view = finder.findRequiredView(source, R.id.tv_question_number, "field 'tvNumber'");
    target.tvNumber = (TextView) finder.castView(view, R.id.tv_question_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.rl_add_note, "field 'rl_add_note'");
    target.rl_add_note = (LinearLayout) finder.castView(view, R.id.rl_add_note, "field 'rl_add_note'");
    view = finder.findRequiredView(source, R.id.rl_add_reason, "field 'rl_add_reason'");
    target.rl_add_reason = (LinearLayout) finder.castView(view, R.id.rl_add_reason, "field 'rl_add_reason'");
  }

  @Override
  public void unbind(T target) {
    target.topicType = null;
    target.titleParsing = null;
    target.wrongAnswer = null;
    target.wrongTag = null;
    target.reflection = null;
    target.tvPage = null;
    target.tvNumber = null;
    target.rl_add_note = null;
    target.rl_add_reason = null;
  }
}
