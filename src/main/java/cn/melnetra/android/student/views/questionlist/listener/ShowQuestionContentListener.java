/*
 * Callbacks that open a question's content: onClickShow passes the id, info and origin type, and
 * onClickObjectShow also passes the chosen answer indexes and the list position.
 */
package cn.melnetra.android.student.views.questionlist.listener;

import cn.melnetra.android.common.model.v2.question.SingleQuestionInfo;

import java.util.List;

public interface ShowQuestionContentListener {
    void onClickShow(String questionId, SingleQuestionInfo infos, String originType);

    void onClickObjectShow(String questionId, SingleQuestionInfo mQuestionInfo, String originType, List<Integer> resultAnswer, int position);
}
