/*
 * Attaches the five view fields of a ShareAnswerDetalActivity to layout views by id, casts each
 * one to its field type, and nulls them all on unbind. The quoted description names the field, so
 * the error raised for a missing or mistyped view says which field failed.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.student.R;

public class ShareAnswerDetalActivity$$ViewBinder<T extends ShareAnswerDetalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_quesiton_page, "field 'pageText'");
    target.pageText = (TextView) finder.castView(view, R.id.tv_quesiton_page, "field 'pageText'");
    view = finder.findRequiredView(source, R.id.tv_question_type, "field 'typeText'");
    target.typeText = (TextView) finder.castView(view, R.id.tv_question_type, "field 'typeText'");
    view = finder.findRequiredView(source, R.id.contentTexView, "field 'content'");
    target.content = (TaskWebRichView) finder.castView(view, R.id.contentTexView, "field 'content'");
    // The id imageRecyclerView is bound to a ViewPager field, so the view with that id must be a
    // ViewPager for the cast to succeed.
    view = finder.findRequiredView(source, R.id.imageRecyclerView, "field 'imageViewpager'");
    target.imageViewpager = (ViewPager) finder.castView(view, R.id.imageRecyclerView, "field 'imageViewpager'");
    view = finder.findRequiredView(source, R.id.explainTextView, "field 'explainContent'");
    target.explainContent = (TaskWebRichView) finder.castView(view, R.id.explainTextView, "field 'explainContent'");
  }

  @Override
  public void unbind(T target) {
    target.pageText = null;
    target.typeText = null;
    target.content = null;
    target.imageViewpager = null;
    target.explainContent = null;
  }
}
