/*
 * Connects StuReviseQuestionFragment to its inflated layout. bind looks up each view by resource
 * id, casts it to the declared field type and stores it on the fragment, then attaches click
 * listeners that call the fragment's handler methods. unbind clears the same view fields, so it
 * belongs after bind, once the views are no longer needed. Every field and handler touched here is
 * a package-visible member of the fragment, which is why this binder sits in the same package. The
 * id, field and method pairings mirror the @Bind and @OnClick annotations on the fragment, so a
 * change to one side needs the same change here.
 */
package cn.melnetra.android.student.reconstruct.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.common.ui.QuestionWebview;
import cn.melnetra.android.common.ui.widget.RichText;
import cn.melnetra.android.student.R;
import cn.melnetra.android.student.ui.AnswerScoreView;
import cn.melnetra.android.student.ui.BlanksEditText;
import cn.melnetra.android.student.wrong.view.TagsLayout;

/**
 * Generic over T so the same binder also serves subclasses of the fragment; every assignment goes
 * through target, typed as T.
 */
public class StuReviseQuestionFragment$$ViewBinder<T extends StuReviseQuestionFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is a required one, so an id missing from the layout stops binding with an error
     * instead of leaving a null field behind. The Finder decides how source is searched for the
     * ids.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; after each cast it is also the view that receives
        // a click listener when one follows.
        View view;
        // The third argument is the description Butter Knife puts into its error message when the
        // view is missing, naming the field that needed it.
        view = (View) finder.findRequiredView(source, R.id.record_icon, "field 'record_icon'");
        // castView checks the found view against the field's type, so a layout element of another
        // class fails here with the same description rather than at a later use in the fragment.
        target.record_icon = (ImageView) finder.castView(view, R.id.record_icon, "field 'record_icon'");
        view = (View) finder.findRequiredView(source, R.id.animationView, "field 'animationView'");
        target.animationView = (ImageView) finder.castView(view, R.id.animationView, "field 'animationView'");
        view = (View) finder
                .findRequiredView(source, R.id.relayLout_revise_view, "field 'relayLoutReviseView'");
        target.relayLoutReviseView = (RelativeLayout) finder.castView(view, R.id.relayLout_revise_view,
                "field 'relayLoutReviseView'");
        view = (View) finder.findRequiredView(source, R.id.record_time, "field 'record_time'");
        target.record_time = (TextView) finder.castView(view, R.id.record_time, "field 'record_time'");
        view = (View) finder.findRequiredView(source, R.id.mainLayout, "field 'mainLayout'");
        target.mainLayout = (LinearLayout) finder.castView(view, R.id.mainLayout, "field 'mainLayout'");
        view = (View) finder.findRequiredView(source, R.id.realyOriginalAnswer, "field 'realyOriginalAnswer'");
        target.realyOriginalAnswer = (RelativeLayout) finder.castView(view, R.id.realyOriginalAnswer, "field 'realyOriginalAnswer'");
        view = (View) finder.findRequiredView(source, R.id.tv_rivise_page, "field 'textPage'");
        target.textPage = (TextView) finder.castView(view, R.id.tv_rivise_page, "field 'textPage'");
        view = (View) finder.findRequiredView(source, R.id.tv_revise_number, "field 'textNum'");
        target.textNum = (TextView) finder.castView(view, R.id.tv_revise_number, "field 'textNum'");
        view = (View) finder.findRequiredView(source, R.id.tv_revise_type, "field 'textType'");
        target.textType = (TextView) finder.castView(view, R.id.tv_revise_type, "field 'textType'");
        view = (View) finder.findRequiredView(source, R.id.richText, "field 'richText'");
        target.richText = (RichText) finder.castView(view, R.id.richText, "field 'richText'");
        view = (View) finder.findRequiredView(source, R.id.question_webview, "field 'question_webview'");
        target.question_webview = (QuestionWebview) finder.castView(view, R.id.question_webview, "field 'question_webview'");
        view = (View) finder.findRequiredView(source, R.id.tagslayout_reason, "field 'reasonTagsLayout'");
        target.reasonTagsLayout = (TagsLayout) finder.castView(view, R.id.tagslayout_reason, "field 'reasonTagsLayout'");
        view = (View) finder.findRequiredView(source, R.id.tagslayout_point, "field 'pointTagsLayout'");
        target.pointTagsLayout = (TagsLayout) finder.castView(view, R.id.tagslayout_point, "field 'pointTagsLayout'");
        view = (View) finder.findRequiredView(source, R.id.recyclerView_image, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView_image, "field 'mRecyclerView'");
        // This view serves both a field and a click handler, so its description names both; the
        // listener below goes on the same view object that was just cast.
        view = (View) finder.findRequiredView(source, R.id.tv_go_commit, "field 'btnCommit' and method 'submitRevise'");
        target.btnCommit = (TextView) finder.castView(view, R.id.tv_go_commit, "field 'btnCommit'");
        // DebouncingOnClickListener drops further clicks until its re-enable runs, so a fast
        // double tap on the commit view calls submitRevise once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // target is final so the anonymous listener can reach the fragment; the handler
                // runs for each click that passes the debounce.
                target.submitRevise();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.text_note, "field 'textNote'");
        target.textNote = (TextView) finder.castView(view, R.id.text_note, "field 'textNote'");
        view = (View) finder.findRequiredView(source, R.id.subject_original_answer, "field 'original'");
        target.original = (RecyclerView) finder.castView(view, R.id.subject_original_answer, "field 'original'");
        view = (View) finder.findRequiredView(source, R.id.option_recyclerView, "field 'optionRecyclerView'");
        target.optionRecyclerView = (RecyclerView) finder.castView(view, R.id.option_recyclerView, "field 'optionRecyclerView'");
        view = (View) finder.findRequiredView(source, R.id.rl_option, "field 'rlOption'");
        target.rlOption = (RelativeLayout) finder.castView(view, R.id.rl_option, "field 'rlOption'");
        view = (View) finder.findRequiredView(source, R.id.answer_recyclerView, "field 'answerRecyclerView'");
        target.answerRecyclerView = (RecyclerView) finder.castView(view, R.id.answer_recyclerView, "field 'answerRecyclerView'");
        view = (View) finder.findRequiredView(source, R.id.linear_answer, "field 'linearAnswer'");
        target.linearAnswer = (AnswerScoreView) finder.castView(view, R.id.linear_answer, "field 'linearAnswer'");
        view = (View) finder.findRequiredView(source, R.id.blank_edit_answer, "field 'blankEditAnswer'");
        target.blankEditAnswer = (BlanksEditText) finder.castView(view, R.id.blank_edit_answer, "field 'blankEditAnswer'");
        view = (View) finder.findRequiredView(source, R.id.blank_edit_option, "field 'blankEditOption'");
        target.blankEditOption = (BlanksEditText) finder.castView(view, R.id.blank_edit_option, "field 'blankEditOption'");
        view = (View) finder.findRequiredView(source, R.id.linear_literal, "field 'linear_literal'");
        target.linear_literal = (LinearLayout) finder.castView(view, R.id.linear_literal, "field 'linear_literal'");
        view = (View) finder.findRequiredView(source, R.id.tv_literal, "field 'tv_literal'");
        target.tv_literal = (TextView) finder.castView(view, R.id.tv_literal, "field 'tv_literal'");
        view = (View) finder.findRequiredView(source, R.id.rv_revise_record, "field 'revise_record_recyclerView'");
        target.revise_record_recyclerView = (RecyclerView) finder.castView(view, R.id.rv_revise_record, "field 'revise_record_recyclerView'");
        view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'realy_recyclerView'");
        target.realy_recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'realy_recyclerView'");
        view = (View) finder.findRequiredView(source, R.id.ll_reason_layout, "field 'reasonLayout'");
        target.reasonLayout = (LinearLayout) finder.castView(view, R.id.ll_reason_layout, "field 'reasonLayout'");
        view = (View) finder.findRequiredView(source, R.id.ll_knowledge_layout, "field 'knowledgeLayout'");
        target.knowledgeLayout = (LinearLayout) finder.castView(view, R.id.ll_knowledge_layout, "field 'knowledgeLayout'");
        // The revise-record header is both a stored field, which the fragment hides when a
        // question has a single answer entry, and the toggle that calls expandRevised.
        view = (View) finder
                .findRequiredView(source, R.id.ll_revise_record, "field 'reviseRecordLayout' and method 'expandRevised'");
        target.reviseRecordLayout = (LinearLayout) finder.castView(view, R.id.ll_revise_record, "field 'reviseRecordLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.expandRevised();
            }
        });
        // The next four views are bound only for their clicks: no field keeps them, so unbind has
        // nothing to clear for them, and their listeners keep a reference to the fragment for as
        // long as the views hold them.
        view = (View) finder.findRequiredView(source, R.id.tv_question_detail, "method 'goShowDetail'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.goShowDetail();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_switch_reasons, "method 'goChooseReason'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.goChooseReason();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_switch_points, "method 'goChoosePoint'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.goChoosePoint();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_add_note, "method 'goAddNote'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.goAddNote();
            }
        });
    }
 /**
  * Nulls every field that bind assigned, in the same order, so the fragment stops holding views
  * after unbinding. Listeners already set on the views are left in place.
  */
 @Override
    public void unbind(T target){
        target.record_icon=null;
        target.animationView=null;
        target.relayLoutReviseView=null;
        target.record_time=null;
        target.mainLayout=null;
        target.realyOriginalAnswer=null;
        target.textPage=null;
        target.textNum=null;
        target.textType=null;
        target.richText=null;
        target.question_webview=null;
        target.reasonTagsLayout=null;
        target.pointTagsLayout=null;
        target.mRecyclerView=null;
        target.btnCommit=null;
        target.textNote=null;
        target.original=null;
        target.optionRecyclerView=null;
        target.rlOption=null;
        target.answerRecyclerView=null;
        target.linearAnswer=null;
        target.blankEditAnswer=null;
        target.blankEditOption=null;
        target.linear_literal=null;
        target.tv_literal=null;
        target.revise_record_recyclerView=null;
        target.realy_recyclerView=null;
        target.reasonLayout=null;
        target.knowledgeLayout=null;
        target.reviseRecordLayout=null;
    }
}
