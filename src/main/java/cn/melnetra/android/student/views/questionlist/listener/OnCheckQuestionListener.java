/*
 * Callbacks for checking a question: one for subjective and one for objective questions, each
 * given the id and info, plus one for when a subjective question can't be checked.
 */
package cn.melnetra.android.student.views.questionlist.listener;

import cn.melnetra.android.common.model.v2.question.SingleQuestionInfo;

public interface OnCheckQuestionListener {
    void onSubjectiveChecked(String questionId, SingleQuestionInfo questionInfo);
    void onObjectiveChecked(String questionId, SingleQuestionInfo questionInfo);
    void onSubjectiveCantCheck();
}
