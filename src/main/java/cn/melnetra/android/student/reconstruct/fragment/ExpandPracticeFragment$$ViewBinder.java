/*
 * Binds the views of the single-question practice layout to the fields of ExpandPracticeFragment
 * and releases them again. bind looks up each field by its resource ID with findRequiredView and
 * then casts it to the field's declared type with castView. Every lookup is required, so the
 * layout passed as source must contain all thirteen IDs. unbind nulls the same thirteen fields, so
 * the fragment drops its view references once its view goes away.
 */
package cn.melnetra.android.student.reconstruct.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.ui.JLGridView;

/**
 * The generic bound lets one binder fill any ExpandPracticeFragment subclass, because it writes
 * only the fields declared there.
 */
public class ExpandPracticeFragment$$ViewBinder<T extends ExpandPracticeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds the view and then casts it, and the quoted field name labels the
   * failure if the view is missing or of the wrong type. Field and ID names do not always match:
   * tv_toplic comes from R.id.tv_topic and tv_rich from R.id.tv_item_wrong_child.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridview, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.tv_topic, "field 'tv_toplic'");
    target.tv_toplic = finder.castView(view, R.id.tv_topic, "field 'tv_toplic'");
    view = finder.findRequiredView(source, R.id.tv_index, "field 'tv_index'");
    target.tv_index = finder.castView(view, R.id.tv_index, "field 'tv_index'");
    view = finder.findRequiredView(source, R.id.tv_item_wrong_child, "field 'tv_rich'");
    target.tv_rich = finder.castView(view, R.id.tv_item_wrong_child, "field 'tv_rich'");
    view = finder.findRequiredView(source, R.id.tv_size, "field 'tv_size'");
    target.tv_size = finder.castView(view, R.id.tv_size, "field 'tv_size'");
    view = finder.findRequiredView(source, R.id.linearSheet, "field 'linearSheet'");
    target.linearSheet = finder.castView(view, R.id.linearSheet, "field 'linearSheet'");
    view = finder.findRequiredView(source, R.id.img_State, "field 'img_State'");
    target.img_State = finder.castView(view, R.id.img_State, "field 'img_State'");
    view = finder.findRequiredView(source, R.id.linearJieXi, "field 'linearJieXi'");
    target.linearJieXi = finder.castView(view, R.id.linearJieXi, "field 'linearJieXi'");
    view = finder.findRequiredView(source, R.id.richtv_title_Parsing, "field 'richtv_title_Parsing'");
    target.richtv_title_Parsing = finder.castView(view, R.id.richtv_title_Parsing, "field 'richtv_title_Parsing'");
    view = finder.findRequiredView(source, R.id.tv_parsing, "field 'tv_parsing'");
    target.tv_parsing = finder.castView(view, R.id.tv_parsing, "field 'tv_parsing'");
    view = finder.findRequiredView(source, R.id.tv_questions, "field 'tv_questions'");
    target.tv_questions = finder.castView(view, R.id.tv_questions, "field 'tv_questions'");
    view = finder.findRequiredView(source, R.id.tv_answer, "field 'tv_answer'");
    target.tv_answer = finder.castView(view, R.id.tv_answer, "field 'tv_answer'");
    view = finder.findRequiredView(source, R.id.tv_correct_answer, "field 'tv_correct_answer'");
    target.tv_correct_answer = finder.castView(view, R.id.tv_correct_answer, "field 'tv_correct_answer'");
  }

  /**
   * Clears the same set of fields that bind assigns. Any field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.gridView = null;
    target.tv_toplic = null;
    target.tv_index = null;
    target.tv_rich = null;
    target.tv_size = null;
    target.linearSheet = null;
    target.img_State = null;
    target.linearJieXi = null;
    target.richtv_title_Parsing = null;
    target.tv_parsing = null;
    target.tv_questions = null;
    target.tv_answer = null;
    target.tv_correct_answer = null;
  }
}
