/*
 * Binds the views of StuOfflineQuestionListActivity for ButterKnife. bind looks up each view id in
 * source, stores it in the matching package-private field of the target, and attaches click
 * handlers. unbind clears those fields again. Because the fields are accessed directly, the binder
 * must stay in the activity's package, and every field named here must exist on the activity.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.student.R;

public class StuOfflineQuestionListActivity$$ViewBinder<T extends StuOfflineQuestionListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup. findRequiredView fails when the id is missing from
    // source, and the description string is the text used in that failure. castView then converts
    // the view to the field's declared type.
    View view;
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scroll_view'");
    target.scroll_view = finder.castView(view, R.id.scroll_view, "field 'scroll_view'");
    view = finder.findRequiredView(source, R.id.rv_question_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_question_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.ll_first_tip, "field 'relativeLayout'");
    target.relativeLayout = finder.castView(view, R.id.ll_first_tip, "field 'relativeLayout'");
    view = finder.findRequiredView(source, R.id.image_tip, "field 'imageTip'");
    target.imageTip = finder.castView(view, R.id.image_tip, "field 'imageTip'");
    view = finder.findRequiredView(source, R.id.btn_i_know, "field 'button' and method 'know'");
    target.button = finder.castView(view, R.id.btn_i_know, "field 'button'");
    // DebouncingOnClickListener ignores taps that come too quickly after a previous one. This
    // keeps submit() from being started twice by a double tap before its button is disabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.know();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all_right, "field 'tvAllRight'");
    target.tvAllRight = finder.castView(view, R.id.tv_all_right, "field 'tvAllRight'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_average, "field 'average'");
    target.average = finder.castView(view, R.id.tv_average, "field 'average'");
    view = finder.findRequiredView(source, R.id.tv_right_count, "field 'rightCount'");
    target.rightCount = finder.castView(view, R.id.tv_right_count, "field 'rightCount'");
    view = finder.findRequiredView(source, R.id.tv_wrong_count, "field 'wrongCount'");
    target.wrongCount = finder.castView(view, R.id.tv_wrong_count, "field 'wrongCount'");
    view = finder.findRequiredView(source, R.id.tv_typical_count, "field 'typicalCount'");
    target.typicalCount = finder.castView(view, R.id.tv_typical_count, "field 'typicalCount'");
    view = finder.findRequiredView(source, R.id.linearLayout_summary, "field 'summaryLayout'");
    target.summaryLayout = finder.castView(view, R.id.linearLayout_summary, "field 'summaryLayout'");
    // This view has no field; only its click handler is kept. unbind therefore has nothing to
    // clear for it, and its listener stays attached.
    view = finder.findRequiredView(source, R.id.ll_typical_layout, "method 'gotoTypicalList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoTypicalList();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the twelve fields that bind assigned. After this call, any activity code that
    // touches these views dereferences null.
    target.scroll_view = null;
    target.mRecyclerView = null;
    target.relativeLayout = null;
    target.imageTip = null;
    target.button = null;
    target.tvAllRight = null;
    target.btnSubmit = null;
    target.average = null;
    target.rightCount = null;
    target.wrongCount = null;
    target.typicalCount = null;
    target.summaryLayout = null;
  }
}
