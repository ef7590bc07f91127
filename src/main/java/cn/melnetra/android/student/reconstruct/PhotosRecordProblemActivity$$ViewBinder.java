/*
 * Binds the views of the photo question entry screen onto its activity and releases them again.
 * bind looks up six required views by id from the source, casts each to its widget type and stores
 * it in the activity's package-private fields. unbind clears those same fields.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melnetra.android.student.R;
import cn.melnetra.android.student.ui.ItemTopicView;
import cn.melnetra.android.student.ui.RichEditScratchableView;
import cn.melnetra.android.student.wrong.view.TagsLayout;

/**
 * findRequiredView fails when the id is absent from the layout, so the layout must contain all six
 * ids. The message string names the target field for that failure.
 */
public class PhotosRecordProblemActivity$$ViewBinder<T extends PhotosRecordProblemActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_add_reason, "field 'rl_add_reason'");
    target.rl_add_reason = (LinearLayout) finder.castView(view, R.id.rl_add_reason, "field 'rl_add_reason'");
    view = finder.findRequiredView(source, R.id.rl_add_note, "field 'rl_add_note'");
    target.rl_add_note = (LinearLayout) finder.castView(view, R.id.rl_add_note, "field 'rl_add_note'");
    view = finder.findRequiredView(source, R.id.tagLayout, "field 'tagLayout'");
    target.tagLayout = (TagsLayout) finder.castView(view, R.id.tagLayout, "field 'tagLayout'");
    view = finder.findRequiredView(source, R.id.text_note, "field 'textNote'");
    target.textNote = (TextView) finder.castView(view, R.id.text_note, "field 'textNote'");
    view = finder.findRequiredView(source, R.id.item_topic, "field 'item_topic'");
    target.item_topic = (ItemTopicView) finder.castView(view, R.id.item_topic, "field 'item_topic'");
    view = finder.findRequiredView(source, R.id.scratchable_richedit, "field 'scratchable_richedit'");
    target.scratchable_richedit = (RichEditScratchableView) finder.castView(view, R.id.scratchable_richedit, "field 'scratchable_richedit'");
  }

  /**
   * Nulls the fields that bind set, so the activity no longer holds references to the views.
   */
  @Override public void unbind(T target) {
    target.rl_add_reason = null;
    target.rl_add_note = null;
    target.tagLayout = null;
    target.textNote = null;
    target.item_topic = null;
    target.scratchable_richedit = null;
  }
}
