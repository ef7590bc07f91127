/*
 * Callback to modify a question's answer, given the question number, its page number and the
 * question's full info.
 */
package cn.melnetra.android.student.views.questionlist.listener;

import cn.melnetra.android.common.model.v2.question.SingleQuestionInfo;

/**
 * 修改题目的内容
 */
public interface ModifyQuestionAnswerListener {
    void onClickModify(String questionNumber, int pageNumber, SingleQuestionInfo infos);
}
