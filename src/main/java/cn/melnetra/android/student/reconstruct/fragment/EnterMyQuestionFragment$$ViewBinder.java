/*
 * Binds the fragment's views for ButterKnife. bind looks up each required view in the source by
 * resource id, casts it into the matching package-visible field of the target, and attaches click
 * handlers to three of the views. unbind clears the same seven fields. bind must run before the
 * fragment touches those fields, and after unbind they are null again.
 */
package cn.melnetra.android.student.reconstruct.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.student.R;

public class EnterMyQuestionFragment$$ViewBinder<T extends cn.melnetra.android.student.reconstruct.fragment.EnterMyQuestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the given description, when the id is absent from the bound
    // layout, so every id listed here must exist in that layout.
    view = finder.findRequiredView(source, R.id.contentRec, "field 'contentRec'");
    target.contentRec = finder.castView(view, R.id.contentRec, "field 'contentRec'");
    view = finder.findRequiredView(source, R.id.answerRec, "field 'answerRec'");
    target.answerRec = finder.castView(view, R.id.answerRec, "field 'answerRec'");
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.tagLayout, "field 'tagsLayout'");
    target.tagsLayout = finder.castView(view, R.id.tagLayout, "field 'tagsLayout'");
    view = finder.findRequiredView(source, R.id.text_note, "field 'textNote'");
    target.textNote = finder.castView(view, R.id.text_note, "field 'textNote'");
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.topBar, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'save'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    // The debouncing listener ignores further taps until the main thread has run again after a
    // handled tap, so a fast double tap calls save only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_add_reason, "method 'addReason'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addReason();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_add_note, "method 'addNote'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addNote();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners set in bind are not removed.
    target.contentRec = null;
    target.answerRec = null;
    target.radioGroup = null;
    target.tagsLayout = null;
    target.textNote = null;
    target.topBarView = null;
    target.btnSave = null;
  }
}
