/*
 * Connects a QuestionMarkedActivity to its layout. bind looks up each required view by id through
 * the ButterKnife Finder, casts it into the matching activity field, and attaches debounced click
 * listeners that call the activity's save, gotoReason and gotoKnowledge methods. unbind clears the
 * same view fields, while the listeners stay on their views. bind has to run before the activity
 * reads any of these fields.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.wrong.view.TagsLayout;

public class QuestionMarkedActivity$$ViewBinder<T extends QuestionMarkedActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from the source, so every id listed here has to
   * exist in the layout. The description string only names the field or method for that failure
   * message. Each castView call converts the found view to the type of the field it is assigned
   * to.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_question_page, "field 'tvPage'");
    target.tvPage = finder.castView(view, R.id.tv_question_page, "field 'tvPage'");
    view = finder.findRequiredView(source, R.id.tv_question_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_question_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.tv_question_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_question_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.ll_wrong_layout, "field 'wrongReasonLayout'");
    target.wrongReasonLayout = finder.castView(view, R.id.ll_wrong_layout, "field 'wrongReasonLayout'");
    view = finder.findRequiredView(source, R.id.ll_knowledge_layout, "field 'knowledgePointLayout'");
    target.knowledgePointLayout = finder.castView(view, R.id.ll_knowledge_layout, "field 'knowledgePointLayout'");
    view = finder.findRequiredView(source, R.id.tl_wrong, "field 'wrongReasonContainer'");
    target.wrongReasonContainer = finder.castView(view, R.id.tl_wrong, "field 'wrongReasonContainer'");
    view = finder.findRequiredView(source, R.id.tl_knowledge, "field 'knowledgePointContainer'");
    target.knowledgePointContainer = finder.castView(view, R.id.tl_knowledge, "field 'knowledgePointContainer'");
    view = finder.findRequiredView(source, R.id.tv_page_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_page_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'save'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap reaches save once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.save();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_add_note, "field 'llAddNote'");
    target.llAddNote = finder.castView(view, R.id.rl_add_note, "field 'llAddNote'");
    view = finder.findRequiredView(source, R.id.text_note, "field 'textNote'");
    target.textNote = finder.castView(view, R.id.text_note, "field 'textNote'");
    // This view is looked up only to receive a listener and no field keeps it, which is why unbind
    // has nothing to clear for it; the same holds for the knowledge row below.
    view = finder.findRequiredView(source, R.id.ll_go_wrong, "method 'gotoReason'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoReason();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_go_knowledge, "method 'gotoKnowledge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoKnowledge();
      }
    });
  }

  /**
   * Only the twelve fields set in bind are nulled. The three click listeners stay attached to
   * their views and still point at the target.
   */
  @Override public void unbind(T target) {
    target.tvPage = null;
    target.tvNumber = null;
    target.tvType = null;
    target.content = null;
    target.wrongReasonLayout = null;
    target.knowledgePointLayout = null;
    target.wrongReasonContainer = null;
    target.knowledgePointContainer = null;
    target.tvTitle = null;
    target.btnSave = null;
    target.llAddNote = null;
    target.textNote = null;
  }
}
