/*
 * Fluent builder that collects the arguments for QuestionObjectiveSubmitDialog; each setter stores
 * one field and returns the builder. Overloads of setInfo and setListener choose the field by
 * argument type. build uses the QuestionBean constructor whenever an option listener was set and
 * the SingleQuestionInfo constructor otherwise, so the question object must match the listener
 * kind.
 */
package cn.melnetra.android.student.views.common;

import android.content.Context;

import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.model.v2.question.SingleQuestionInfo;

import java.util.List;

public class QuestionObjectiveSubmitDialogBuilder {
    private Context ctx;
    private String questionNumber;
    private String questionType;
    private String existAnswer;
    private List<String> optionList;
    private SingleQuestionInfo info;
    private QuestionObjectiveSubmitDialog.OnSelectObjectiveQuestionAnswerListener listener;
    private QuestionBean questionBean;
    private QuestionObjectiveSubmitDialog.OnSelecObjectiveOptionAnswerListener optionListener;
    public QuestionObjectiveSubmitDialogBuilder setCtx(Context ctx) {
        this.ctx = ctx;
        return this;
    }

    public QuestionObjectiveSubmitDialogBuilder setInfo(SingleQuestionInfo info) {
        this.info = info;
        return this;
    }

    /**
     * Stores into the QuestionBean field, not the SingleQuestionInfo field.
     */
    public QuestionObjectiveSubmitDialogBuilder setInfo(QuestionBean info) {
        this.questionBean = info;
        return this;
    }

    public QuestionObjectiveSubmitDialogBuilder setQuestionNumber(String questionNumber) {
        this.questionNumber = questionNumber;
        return this;
    }

    public QuestionObjectiveSubmitDialogBuilder setQuestionType(String questionType) {
        this.questionType = questionType;
        return this;
    }

    public QuestionObjectiveSubmitDialogBuilder setExistAnswer(String existAnswer) {
        this.existAnswer = existAnswer;
        return this;
    }

    public QuestionObjectiveSubmitDialogBuilder setOptionList(List<String> optionList) {
        this.optionList = optionList;
        return this;
    }

    /**
     * A bare null argument is ambiguous between the two setListener overloads and does not compile
     * without a cast.
     */
    public QuestionObjectiveSubmitDialogBuilder setListener(QuestionObjectiveSubmitDialog.OnSelectObjectiveQuestionAnswerListener listener) {
        this.listener = listener;
        return this;
    }

    public QuestionObjectiveSubmitDialogBuilder setListener(QuestionObjectiveSubmitDialog.OnSelecObjectiveOptionAnswerListener listener) {
        this.optionListener = listener;
        return this;
    }


    /**
     * Unset fields are passed on as null; the option list must be set, because showing the dialog
     * reads its size.
     */
    public QuestionObjectiveSubmitDialog build() {
        if (null != optionListener) {
            return new QuestionObjectiveSubmitDialog(ctx, questionBean, questionNumber, questionType,
                    existAnswer, optionList, optionListener);
        } else {
            return new QuestionObjectiveSubmitDialog(ctx, info, questionNumber, questionType,
                    existAnswer, optionList, listener);
        }
    }
}
