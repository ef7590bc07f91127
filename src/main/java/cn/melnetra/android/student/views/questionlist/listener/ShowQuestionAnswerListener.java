/*
 * Callback to show a question's answer, given its id, page number, question info and whether it
 * was marked correct.
 */
package cn.melnetra.android.student.views.questionlist.listener;

import cn.melnetra.android.common.model.v2.question.SingleQuestionInfo;

/**
 * 显示题目的答案
 */
public interface ShowQuestionAnswerListener {
    void onClickShow(String questionId, int pageNumber, SingleQuestionInfo infos,boolean isCorrect);
}
