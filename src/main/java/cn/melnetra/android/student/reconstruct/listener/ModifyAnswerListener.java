/*
 * Callbacks to modify a subjective answer from a question list, with a flag to show the previous
 * one, to modify an objective answer, or to submit one with an options string.
 */
package cn.melnetra.android.student.reconstruct.listener;

import cn.melnetra.android.common.bean.QuestionBean;

import java.util.List;

public interface ModifyAnswerListener {

    void modifySubjectiveAnswer(List<QuestionBean> questionBeanList, boolean showPrevious);

    void modifyObjectiveAnswer(QuestionBean questionBean);

    void submitObjective(QuestionBean questionBean, String options);

}
