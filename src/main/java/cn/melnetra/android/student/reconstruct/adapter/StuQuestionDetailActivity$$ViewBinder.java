/*
 * Connects the detail screen's view fields to the views in its layout and removes them again. bind
 * looks up each view by its id in the source, casts it to the field's type and stores it on the
 * target. It also gives two views debounced click listeners that call back into the target: the
 * revise button and the follow icon. unbind sets the same fields back to null. bind must run after
 * the layout is in place, and unbind undoes every assignment that bind made.
 */
package cn.melnetra.android.student.reconstruct.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.common.ui.widget.TaskWebRichView;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.wrong.view.TagsLayout;

/**
 * Binds any StuQuestionDetailActivity or subclass. The target's fields and the two click methods
 * must stay visible to this package, because they are assigned and called directly.
 */
public class StuQuestionDetailActivity$$ViewBinder<T extends StuQuestionDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_switch_reasons, "field 'reasonLayout'");
    // castView converts the found View to the field's declared type. A layout whose view under
    // this id has a different class fails here.
    target.reasonLayout = finder.castView(view, R.id.rl_switch_reasons, "field 'reasonLayout'");
    view = finder.findRequiredView(source, R.id.original_layout, "field 'original_layout'");
    target.original_layout = finder.castView(view, R.id.original_layout, "field 'original_layout'");
    view = finder.findRequiredView(source, R.id.rl_switch_points, "field 'pointLayout'");
    target.pointLayout = finder.castView(view, R.id.rl_switch_points, "field 'pointLayout'");
    view = finder.findRequiredView(source, R.id.optionLayout, "field 'optionLayout'");
    target.optionLayout = finder.castView(view, R.id.optionLayout, "field 'optionLayout'");
    view = finder.findRequiredView(source, R.id.exlainLayout, "field 'explainLayout'");
    target.explainLayout = finder.castView(view, R.id.exlainLayout, "field 'explainLayout'");
    view = finder.findRequiredView(source, R.id.commonAudioLayout, "field 'commonAudioLayout'");
    target.commonAudioLayout = finder.castView(view, R.id.commonAudioLayout, "field 'commonAudioLayout'");
    view = finder.findRequiredView(source, R.id.personAudioLayout, "field 'personAudioLayout'");
    target.personAudioLayout = finder.castView(view, R.id.personAudioLayout, "field 'personAudioLayout'");
    view = finder.findRequiredView(source, R.id.commentLayout, "field 'commentLayout'");
    target.commentLayout = finder.castView(view, R.id.commentLayout, "field 'commentLayout'");
    view = finder.findRequiredView(source, R.id.rt_question_content, "field 'content'");
    target.content = finder.castView(view, R.id.rt_question_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'comment'");
    target.comment = finder.castView(view, R.id.tv_comment, "field 'comment'");
    view = finder.findRequiredView(source, R.id.original_answer, "field 'original_answer'");
    target.original_answer = finder.castView(view, R.id.original_answer, "field 'original_answer'");
    view = finder.findRequiredView(source, R.id.rt_question_explain, "field 'explainRichText'");
    target.explainRichText = finder.castView(view, R.id.rt_question_explain, "field 'explainRichText'");
    // The description names both the field and the method, because this one view also gets a click
    // handler below.
    view = finder.findRequiredView(source, R.id.tv_go_revise, "field 'goRevise' and method 'goRevise'");
    target.goRevise = finder.castView(view, R.id.tv_go_revise, "field 'goRevise'");
    // DebouncingOnClickListener drops a click that arrives right after another one, so a double
    // tap calls goRevise once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is final so the anonymous listener can reach it. The call therefore always goes
        // to the activity that was bound.
        target.goRevise();
      }
    });
    view = finder.findRequiredView(source, R.id.tagslayout_wrong, "field 'reasonsTagsLayout'");
    target.reasonsTagsLayout = finder.castView(view, R.id.tagslayout_wrong, "field 'reasonsTagsLayout'");
    view = finder.findRequiredView(source, R.id.tagslayout_points, "field 'pointsTagsLayout'");
    target.pointsTagsLayout = finder.castView(view, R.id.tagslayout_points, "field 'pointsTagsLayout'");
    view = finder.findRequiredView(source, R.id.rv_mark_image, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_mark_image, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_answer_title, "field 'textAnswerTitle'");
    target.textAnswerTitle = finder.castView(view, R.id.tv_answer_title, "field 'textAnswerTitle'");
    view = finder.findRequiredView(source, R.id.tv_answer, "field 'textAnswer'");
    target.textAnswer = finder.castView(view, R.id.tv_answer, "field 'textAnswer'");
    view = finder.findRequiredView(source, R.id.tv_image_type, "field 'imageTitle'");
    target.imageTitle = finder.castView(view, R.id.tv_image_type, "field 'imageTitle'");
    view = finder.findRequiredView(source, R.id.mark_recyclerView, "field 'markRecyclerView'");
    target.markRecyclerView = finder.castView(view, R.id.mark_recyclerView, "field 'markRecyclerView'");
    view = finder.findRequiredView(source, R.id.answer_recyclerView, "field 'answerRecyclerView'");
    target.answerRecyclerView = finder.castView(view, R.id.answer_recyclerView, "field 'answerRecyclerView'");
    view = finder.findRequiredView(source, R.id.ll_mark_layout, "field 'markImageLayout'");
    target.markImageLayout = finder.castView(view, R.id.ll_mark_layout, "field 'markImageLayout'");
    view = finder.findRequiredView(source, R.id.ll_answer_layout, "field 'answerImageLayout'");
    target.answerImageLayout = finder.castView(view, R.id.ll_answer_layout, "field 'answerImageLayout'");
    // The field named recyclerView holds the view with id audio_unitive. The activity fills it
    // with the marker's own audio clips.
    view = finder.findRequiredView(source, R.id.audio_unitive, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.audio_unitive, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.notetLayout, "field 'notetLayout'");
    target.notetLayout = finder.castView(view, R.id.notetLayout, "field 'notetLayout'");
    view = finder.findRequiredView(source, R.id.tv_note, "field 'note'");
    target.note = finder.castView(view, R.id.tv_note, "field 'note'");
    view = finder.findRequiredView(source, R.id.iv_follow, "field 'ivFollow' and method 'changeFollow'");
    target.ivFollow = finder.castView(view, R.id.iv_follow, "field 'ivFollow'");
    // The follow icon gets the same debounced handling, so a quick double tap cannot send a follow
    // and an unfollow request together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeFollow();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_subjective_title, "field 'tvSubjectTitle'");
    target.tvSubjectTitle = finder.castView(view, R.id.tv_subjective_title, "field 'tvSubjectTitle'");
    // commionRecyclerView holds the audio_mark view. The activity lists the shared audio clips in
    // it.
    view = finder.findRequiredView(source, R.id.audio_mark, "field 'commionRecyclerView'");
    target.commionRecyclerView = finder.castView(view, R.id.audio_mark, "field 'commionRecyclerView'");
    view = finder.findRequiredView(source, R.id.ll_right_layout, "field 'rightImageLayout'");
    target.rightImageLayout = finder.castView(view, R.id.ll_right_layout, "field 'rightImageLayout'");
    view = finder.findRequiredView(source, R.id.ll_wrong_layout, "field 'wrongImageLayout'");
    target.wrongImageLayout = finder.castView(view, R.id.ll_wrong_layout, "field 'wrongImageLayout'");
    view = finder.findRequiredView(source, R.id.right_recyclerView, "field 'rightRecyclerView'");
    target.rightRecyclerView = finder.castView(view, R.id.right_recyclerView, "field 'rightRecyclerView'");
    view = finder.findRequiredView(source, R.id.wrong_recyclerView, "field 'wrongRecyclerView'");
    target.wrongRecyclerView = finder.castView(view, R.id.wrong_recyclerView, "field 'wrongRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.reasonLayout = null;
    target.original_layout = null;
    target.pointLayout = null;
    target.optionLayout = null;
    target.explainLayout = null;
    target.commonAudioLayout = null;
    target.personAudioLayout = null;
    target.commentLayout = null;
    target.content = null;
    target.comment = null;
    target.original_answer = null;
    target.explainRichText = null;
    target.goRevise = null;
    target.reasonsTagsLayout = null;
    target.pointsTagsLayout = null;
    target.mRecyclerView = null;
    target.textAnswerTitle = null;
    target.textAnswer = null;
    target.imageTitle = null;
    target.markRecyclerView = null;
    target.answerRecyclerView = null;
    target.markImageLayout = null;
    target.answerImageLayout = null;
    target.recyclerView = null;
    target.notetLayout = null;
    target.note = null;
    target.ivFollow = null;
    target.tvSubjectTitle = null;
    target.commionRecyclerView = null;
    target.rightImageLayout = null;
    target.wrongImageLayout = null;
    target.rightRecyclerView = null;
    target.wrongRecyclerView = null;
  }
}
