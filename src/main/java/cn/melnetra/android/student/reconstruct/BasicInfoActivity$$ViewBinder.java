/*
 * Copies the required child views of a BasicInfoActivity into its package-private fields, and
 * clears them again. bind looks up each id through the ButterKnife Finder, which uses the quoted
 * field description when the view is missing, then casts the view to the field's type. unbind
 * nulls the same fields, so the activity must not read them after unbinding.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.ui.AnswerScoreView;

/**
 * The type bound lets the same binder fill any subclass of BasicInfoActivity, because every
 * assignment goes through the inherited fields.
 */
public class BasicInfoActivity$$ViewBinder<T extends BasicInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // castView infers its target type from the field, so changing a field's declared type changes
    // the cast here, and a view of another class fails at bind time.
    View view;
    view = finder.findRequiredView(source, R.id.rich_text, "field 'richText'");
    target.richText = finder.castView(view, R.id.rich_text, "field 'richText'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerview'");
    target.mRecyclerview = finder.castView(view, R.id.recyclerView, "field 'mRecyclerview'");
    view = finder.findRequiredView(source, R.id.video_recyclerView, "field 'mVideoRecyclerview'");
    target.mVideoRecyclerview = finder.castView(view, R.id.video_recyclerView, "field 'mVideoRecyclerview'");
    // Ids and field names do not match by name: R.id.richtext fills parsing_richtext,
    // R.id.OpenLayout fills parsingOpenLayout and R.id.explain_richtext fills explain.
    view = finder.findRequiredView(source, R.id.richtext, "field 'parsing_richtext'");
    target.parsing_richtext = finder.castView(view, R.id.richtext, "field 'parsing_richtext'");
    view = finder.findRequiredView(source, R.id.score, "field 'parsing_score'");
    target.parsing_score = finder.castView(view, R.id.score, "field 'parsing_score'");
    view = finder.findRequiredView(source, R.id.OpenLayout, "field 'parsingOpenLayout'");
    target.parsingOpenLayout = finder.castView(view, R.id.OpenLayout, "field 'parsingOpenLayout'");
    view = finder.findRequiredView(source, R.id.answerOpenLayout, "field 'answerOpenLayout'");
    target.answerOpenLayout = finder.castView(view, R.id.answerOpenLayout, "field 'answerOpenLayout'");
    view = finder.findRequiredView(source, R.id.audioOpenLayout, "field 'audioOpenLayout'");
    target.audioOpenLayout = finder.castView(view, R.id.audioOpenLayout, "field 'audioOpenLayout'");
    view = finder.findRequiredView(source, R.id.explain_richtext, "field 'explain'");
    target.explain = finder.castView(view, R.id.explain_richtext, "field 'explain'");
    view = finder.findRequiredView(source, R.id.explain_score, "field 'explain_score'");
    target.explain_score = finder.castView(view, R.id.explain_score, "field 'explain_score'");
    view = finder.findRequiredView(source, R.id.score_text, "field 'score_text'");
    target.score_text = finder.castView(view, R.id.score_text, "field 'score_text'");
    view = finder.findRequiredView(source, R.id.page, "field 'page'");
    target.page = finder.castView(view, R.id.page, "field 'page'");
    view = finder.findRequiredView(source, R.id.number, "field 'number'");
    target.number = finder.castView(view, R.id.number, "field 'number'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.book_name, "field 'book_name'");
    target.book_name = finder.castView(view, R.id.book_name, "field 'book_name'");
  }

  @Override
  public void unbind(T target) {
    target.richText = null;
    target.mRecyclerview = null;
    target.mVideoRecyclerview = null;
    target.parsing_richtext = null;
    target.parsing_score = null;
    target.parsingOpenLayout = null;
    target.answerOpenLayout = null;
    target.audioOpenLayout = null;
    target.explain = null;
    target.explain_score = null;
    target.score_text = null;
    target.page = null;
    target.number = null;
    target.type = null;
    target.book_name = null;
  }
}
