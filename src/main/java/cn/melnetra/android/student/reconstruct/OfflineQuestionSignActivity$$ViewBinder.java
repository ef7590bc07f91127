/*
 * Wires the views of OfflineQuestionSignActivity's layout into its package-private fields and
 * routes clicks to its handler methods. bind looks up each view by id in the source, casts it to
 * the field's type and, for clickable views, attaches a listener that calls the matching activity
 * method. unbind nulls the same fields afterwards, so the activity stops holding the views. Until
 * bind has run, every one of these fields is null.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.student.R;

public class OfflineQuestionSignActivity$$ViewBinder<T extends OfflineQuestionSignActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source, so every id used here must
    // exist in the bound layout. The description string names both the field and the click method
    // that depend on that view, for the error message.
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'followQuestion'");
    target.tvFollow = finder.castView(view, R.id.tv_follow, "field 'tvFollow'");
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has been released, so a rapid double tap calls followQuestion once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.followQuestion();
      }
    });
    // The views bound from here to textNote only fill fields; they get no click handling.
    target.tvSignPage = finder.castView(finder.findRequiredView(source, R.id.tv_sign_page, "field 'tvSignPage'"), R.id.tv_sign_page, "field 'tvSignPage'");
    target.tvSignNum = finder.castView(finder.findRequiredView(source, R.id.tv_sign_number, "field 'tvSignNum'"), R.id.tv_sign_number, "field 'tvSignNum'");
    target.tvSignType = finder.castView(finder.findRequiredView(source, R.id.tv_sign_type, "field 'tvSignType'"), R.id.tv_sign_type, "field 'tvSignType'");
    target.richText = finder.castView(finder.findRequiredView(source, R.id.rt_question_content, "field 'richText'"), R.id.rt_question_content, "field 'richText'");
    target.imageRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView_image, "field 'imageRecyclerView'"), R.id.recyclerView_image, "field 'imageRecyclerView'");
    target.reasonsTagsLayout = finder.castView(finder.findRequiredView(source, R.id.tagslayout_wrong, "field 'reasonsTagsLayout'"), R.id.tagslayout_wrong, "field 'reasonsTagsLayout'");
    target.pointsTagsLayout = finder.castView(finder.findRequiredView(source, R.id.tagslayout_points, "field 'pointsTagsLayout'"), R.id.tagslayout_points, "field 'pointsTagsLayout'");
    target.textNote = finder.castView(finder.findRequiredView(source, R.id.text_note, "field 'textNote'"), R.id.text_note, "field 'textNote'");
    // The same found view serves as both the addImage field and the click target, so a layout
    // change to this id affects both.
    view = finder.findRequiredView(source, R.id.iv_add_image, "field 'addImage' and method 'addImage'");
    target.addImage = finder.castView(view, R.id.iv_add_image, "field 'addImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImage();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'signQuestion'");
    target.btnFinish = finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signQuestion();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_switch_reasons, "field 'reasonLayout' and method 'goChooseReason'");
    target.reasonLayout = finder.castView(view, R.id.rl_switch_reasons, "field 'reasonLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goChooseReason();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_switch_points, "field 'knowledgeLayout' and method 'goChoosePoint'");
    target.knowledgeLayout = finder.castView(view, R.id.rl_switch_points, "field 'knowledgeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goChoosePoint();
      }
    });
    // rl_add_note gets a click handler but is not stored in any field, which is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rl_add_note, "method 'goAddNote'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goAddNote();
      }
    });
  }

  /**
   * Clears every field that bind assigned. The click listeners are not removed, so the views keep
   * their anonymous listeners, and each listener holds target.
   */
  @Override public void unbind(T target) {
    target.tvFollow = null;
    target.tvSignPage = null;
    target.tvSignNum = null;
    target.tvSignType = null;
    target.richText = null;
    target.imageRecyclerView = null;
    target.reasonsTagsLayout = null;
    target.pointsTagsLayout = null;
    target.textNote = null;
    target.addImage = null;
    target.btnFinish = null;
    target.reasonLayout = null;
    target.knowledgeLayout = null;
  }
}
