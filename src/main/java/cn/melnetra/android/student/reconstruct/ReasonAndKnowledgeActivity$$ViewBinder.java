/*
 * Connects ReasonAndKnowledgeActivity's layout views to its fields and wires their click handlers,
 * using ButterKnife's Finder to look up each view by resource id and cast it to the field's type.
 * bind must run before the activity touches these fields; it also attaches debounced listeners
 * that call showReasonPercent, showKnowledgePercent and finishAct. unbind later drops the field
 * references.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.student.R;

public class ReasonAndKnowledgeActivity$$ViewBinder<T extends ReasonAndKnowledgeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted description
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    // One lookup serves both the field and the click listener, because the same view is reused
    // below.
    view = finder.findRequiredView(source, R.id.btn_reaosn, "field 'btnReason' and method 'showReasonPercent'");
    target.btnReason = finder.castView(view, R.id.btn_reaosn, "field 'btnReason'");
    // DebouncingOnClickListener collapses rapid repeated clicks, so a double tap does not swap the
    // fragment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showReasonPercent();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_knowledge, "field 'btnKnowledge' and method 'showKnowledgePercent'");
    target.btnKnowledge = finder.castView(view, R.id.btn_knowledge, "field 'btnKnowledge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showKnowledgePercent();
      }
    });
    view = finder.findRequiredView(source, R.id.tvDiscipline, "field 'tvDiscipline'");
    target.tvDiscipline = finder.castView(view, R.id.tvDiscipline, "field 'tvDiscipline'");
    view = finder.findRequiredView(source, R.id.linearDiscipline, "field 'linearDiscipline'");
    target.linearDiscipline = finder.castView(view, R.id.linearDiscipline, "field 'linearDiscipline'");
    view = finder.findRequiredView(source, R.id.img_Less, "field 'img_Less'");
    target.img_Less = finder.castView(view, R.id.img_Less, "field 'img_Less'");
    // left_finish has no field on the target, so only its listener is attached.
    view = finder.findRequiredView(source, R.id.left_finish, "method 'finishAct'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishAct();
      }
    });
  }

  /**
   * Only field references are cleared here, and the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.container = null;
    target.btnReason = null;
    target.btnKnowledge = null;
    target.tvDiscipline = null;
    target.linearDiscipline = null;
    target.img_Less = null;
  }
}
