/*
 * Wires CommonDetailActivity's view fields and tap handlers to the inflated layout through
 * ButterKnife's ViewBinder contract. bind looks up each id in the source with findRequiredView,
 * casts the view to the field's declared type with castView and stores it on the target. Seven
 * views also get a DebouncingOnClickListener that forwards the tap to a method on the activity:
 * four of them are stored in fields as well, and three get only the listener. unbind sets every
 * field that bind assigned back to null. bind must run before the activity reads any of these
 * fields, and the fields and handler methods must stay visible to this class in the same package.
 */
package cn.melnetra.android.student.reconstruct;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melnetra.android.student.R;

/**
 * Generic over T so that a subclass of CommonDetailActivity binds through the same code; every
 * field and method used below is declared on CommonDetailActivity.
 */
public class CommonDetailActivity$$ViewBinder<T extends CommonDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup, so after each findRequiredView it holds the
        // view that any setOnClickListener right after it attaches to.
        View view;
        // findRequiredView raises an error carrying the description string when the id is not
        // found in the source, so every id looked up here must exist in the layout the activity
        // inflates; the string only names the field or method in that message.
        view = finder.findRequiredView(source, R.id.rt_question_content, "field 'content'");
        // castView converts the found view to the type of the field it is assigned to; a layout
        // view of another class fails here with the field named in the message, not later at first
        // use.
        target.content = finder.castView(view, R.id.rt_question_content, "field 'content'");
        view = finder.findRequiredView(source, R.id.ll_reason_layout, "field 'reasonLayout'");
        target.reasonLayout = finder.castView(view, R.id.ll_reason_layout, "field 'reasonLayout'");
        view = finder.findRequiredView(source, R.id.ll_point_layout, "field 'pointLayout'");
        target.pointLayout = finder.castView(view, R.id.ll_point_layout, "field 'pointLayout'");
        view = finder.findRequiredView(source, R.id.ll_reflection_layout, "field 'reflectionLayout'");
        target.reflectionLayout = finder.castView(view, R.id.ll_reflection_layout, "field 'reflectionLayout'");
        view = finder.findRequiredView(source, R.id.ll_common_audio, "field 'commonAudioLayout'");
        target.commonAudioLayout = finder.castView(view, R.id.ll_common_audio, "field 'commonAudioLayout'");
        view = finder.findRequiredView(source, R.id.ll_person_layout, "field 'personAudioLayout'");
        target.personAudioLayout = finder.castView(view, R.id.ll_person_layout, "field 'personAudioLayout'");
        view = finder.findRequiredView(source, R.id.ll_text_mark, "field 'textMarkLayout'");
        target.textMarkLayout = finder.castView(view, R.id.ll_text_mark, "field 'textMarkLayout'");
        view = finder.findRequiredView(source, R.id.ll_revise_layout, "field 'reviseLayout'");
        target.reviseLayout = finder.castView(view, R.id.ll_revise_layout, "field 'reviseLayout'");
        view = finder.findRequiredView(source, R.id.ll_mark_layout, "field 'markLayout'");
        target.markLayout = finder.castView(view, R.id.ll_mark_layout, "field 'markLayout'");
        view = finder.findRequiredView(source, R.id.ll_original_layout, "field 'originLayout'");
        target.originLayout = finder.castView(view, R.id.ll_original_layout, "field 'originLayout'");
        view = finder.findRequiredView(source, R.id.ll_reference_answer, "field 'referenceAnswerLayout'");
        target.referenceAnswerLayout = finder.castView(view, R.id.ll_reference_answer, "field 'referenceAnswerLayout'");
        view = finder.findRequiredView(source, R.id.ll_reference_explain, "field 'referenceExplainLayout'");
        target.referenceExplainLayout = finder.castView(view, R.id.ll_reference_explain, "field 'referenceExplainLayout'");
        view = finder.findRequiredView(source, R.id.rv_common_audio, "field 'commonRecyclerAudio'");
        target.commonRecyclerAudio = finder.castView(view, R.id.rv_common_audio, "field 'commonRecyclerAudio'");
        view = finder.findRequiredView(source, R.id.rv_personal_audio, "field 'personalRecyclerAudio'");
        target.personalRecyclerAudio = finder.castView(view, R.id.rv_personal_audio, "field 'personalRecyclerAudio'");
        view = finder.findRequiredView(source, R.id.rv_mark_image, "field 'markImageRecyclerView'");
        target.markImageRecyclerView = finder.castView(view, R.id.rv_mark_image, "field 'markImageRecyclerView'");
        // The tv_ prefix does not matter: castView targets the RecyclerView field, so this id must
        // be a RecyclerView in the layout.
        view = finder.findRequiredView(source, R.id.tv_revise_image, "field 'reviseImageRecyclerView'");
        target.reviseImageRecyclerView = finder.castView(view, R.id.tv_revise_image, "field 'reviseImageRecyclerView'");
        view = finder.findRequiredView(source, R.id.tv_question_page, "field 'tvPage'");
        target.tvPage = finder.castView(view, R.id.tv_question_page, "field 'tvPage'");
        view = finder.findRequiredView(source, R.id.tv_question_number, "field 'tvNumber'");
        target.tvNumber = finder.castView(view, R.id.tv_question_number, "field 'tvNumber'");
        view = finder.findRequiredView(source, R.id.tv_question_type, "field 'tvType'");
        target.tvType = finder.castView(view, R.id.tv_question_type, "field 'tvType'");
        view = finder.findRequiredView(source, R.id.rt_reference_answer, "field 'referenceAnswer'");
        target.referenceAnswer = finder.castView(view, R.id.rt_reference_answer, "field 'referenceAnswer'");
        view = finder.findRequiredView(source, R.id.rt_explain, "field 'referenceExplain'");
        target.referenceExplain = finder.castView(view, R.id.rt_explain, "field 'referenceExplain'");
        // The description names both field and method because this one view is stored on the
        // target and also receives the click listener added just below.
        view = finder.findRequiredView(source, R.id.btn_go_revise, "field 'goRevise' and method 'goRevise'");
        target.goRevise = finder.castView(view, R.id.btn_go_revise, "field 'goRevise'");
        // ButterKnife's DebouncingOnClickListener ignores a tap while an earlier tap on any
        // debounced view is still pending its re-enable post on the main thread, so a rapid double
        // tap calls goRevise once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View v
                    ) {
                        target.goRevise();
                    }
                });
        view = finder.findRequiredView(source, R.id.wrong_reason_container, "field 'wrongReasonContainer'");
        target.wrongReasonContainer = finder.castView(view, R.id.wrong_reason_container, "field 'wrongReasonContainer'");
        view = finder.findRequiredView(source, R.id.knowledge_container, "field 'knowledgeContainer'");
        target.knowledgeContainer = finder.castView(view, R.id.knowledge_container, "field 'knowledgeContainer'");
        view = finder.findRequiredView(source, R.id.tv_mark_test, "field 'tvMarkText'");
        target.tvMarkText = finder.castView(view, R.id.tv_mark_test, "field 'tvMarkText'");
        view = finder.findRequiredView(source, R.id.tv_revise_option, "field 'tvReviseOption'");
        target.tvReviseOption = finder.castView(view, R.id.tv_revise_option, "field 'tvReviseOption'");
        view = finder.findRequiredView(source, R.id.tv_reflection, "field 'tvReflection'");
        target.tvReflection = finder.castView(view, R.id.tv_reflection, "field 'tvReflection'");
        view = finder.findRequiredView(source, R.id.rv_original_image, "field 'originalImageRecyclerView'");
        target.originalImageRecyclerView = finder.castView(view, R.id.rv_original_image, "field 'originalImageRecyclerView'");
        view = finder.findRequiredView(source, R.id.tv_original_option, "field 'originalOption'");
        target.originalOption = finder.castView(view, R.id.tv_original_option, "field 'originalOption'");
        view = finder.findRequiredView(source, R.id.iv_follow, "field 'ivFollow' and method 'changeFollow'");
        target.ivFollow = finder.castView(view, R.id.iv_follow, "field 'ivFollow'");
        // A tap on the follow icon calls changeFollow, which picks adding or removing the follow
        // from the activity's isFollow value.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View v
                    ) {
                        target.changeFollow();
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_original_text, "field 'originalTextLayout'");
        target.originalTextLayout = finder.castView(view, R.id.ll_original_text, "field 'originalTextLayout'");
        view = finder.findRequiredView(source, R.id.ll_orinal_audio, "field 'originalAudioLayout'");
        target.originalAudioLayout = finder.castView(view, R.id.ll_orinal_audio, "field 'originalAudioLayout'");
        view = finder.findRequiredView(source, R.id.rv_original_audio, "field 'originalAudioRecyclerView'");
        target.originalAudioRecyclerView = finder.castView(view, R.id.rv_original_audio, "field 'originalAudioRecyclerView'");
        view = finder.findRequiredView(source, R.id.tv_original_text, "field 'originalMarkText'");
        target.originalMarkText = finder.castView(view, R.id.tv_original_text, "field 'originalMarkText'");
        // The question info label is both stored and made tappable; its tap calls showBasicInfo,
        // which opens a screen with the current question bean.
        view = finder.findRequiredView(source, R.id.tv_question_info, "field 'tv_question_info' and method 'showBasicInfo'");
        target.tv_question_info = finder.castView(view, R.id.tv_question_info, "field 'tv_question_info'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View v
                    ) {
                        target.showBasicInfo();
                    }
                });
        // A tap on the revise-record row calls expandRevised, which toggles the record list
        // between visible and gone.
        view = finder.findRequiredView(source, R.id.ll_revise_record, "field 'reviseRecordLayout' and method 'expandRevised'");
        target.reviseRecordLayout = finder.castView(view, R.id.ll_revise_record, "field 'reviseRecordLayout'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View v
                    ) {
                        target.expandRevised();
                    }
                });
        view = finder.findRequiredView(source, R.id.rv_revise_record, "field 'reviseRecordRecyclerView'");
        target.reviseRecordRecyclerView = finder.castView(view, R.id.rv_revise_record, "field 'reviseRecordRecyclerView'");
        view = finder.findRequiredView(source, R.id.answer_score, "field 'answer_score'");
        target.answer_score = finder.castView(view, R.id.answer_score, "field 'answer_score'");
        // This id and the two after it get a listener but no field, so the activity cannot refer
        // to these rows later; their taps open the reason, knowledge-point and reflection screens.
        view = finder.findRequiredView(source, R.id.rl_reason_layout, "method 'goChooseReason'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View v
                    ) {
                        target.goChooseReason();
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_point_layout, "method 'goChoosePoint'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View v
                    ) {
                        target.goChoosePoint();
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_go_reflection, "method 'goWriteReflection'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View v
                    ) {
                        target.goWriteReflection();
                    }
                });
    }

    /**
     * Nulls exactly the fields that bind assigned, so the target no longer holds the view
     * hierarchy; the listeners stay on the views, and any activity code that reads these fields
     * afterwards gets null.
     */
    @Override public void unbind(T target) {
        target.content = null;
        target.reasonLayout = null;
        target.pointLayout = null;
        target.reflectionLayout = null;
        target.commonAudioLayout = null;
        target.personAudioLayout = null;
        target.textMarkLayout = null;
        target.reviseLayout = null;
        target.markLayout = null;
        target.originLayout = null;
        target.referenceAnswerLayout = null;
        target.referenceExplainLayout = null;
        target.commonRecyclerAudio = null;
        target.personalRecyclerAudio = null;
        target.markImageRecyclerView = null;
        target.reviseImageRecyclerView = null;
        target.tvPage = null;
        target.tvNumber = null;
        target.tvType = null;
        target.referenceAnswer = null;
        target.referenceExplain = null;
        target.goRevise = null;
        target.wrongReasonContainer = null;
        target.knowledgeContainer = null;
        target.tvMarkText = null;
        target.tvReviseOption = null;
        target.tvReflection = null;
        target.originalImageRecyclerView = null;
        target.originalOption = null;
        target.ivFollow = null;
        target.originalTextLayout = null;
        target.originalAudioLayout = null;
        target.originalAudioRecyclerView = null;
        target.originalMarkText = null;
        target.tv_question_info = null;
        target.reviseRecordLayout = null;
        target.reviseRecordRecyclerView = null;
        target.answer_score = null;
    }
}
