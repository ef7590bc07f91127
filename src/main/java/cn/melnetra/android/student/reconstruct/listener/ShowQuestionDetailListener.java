/*
 * Callbacks to show a question's detail, to preview its objective answer by index, or to preview
 * an answer alongside the whole question list.
 */
package cn.melnetra.android.student.reconstruct.listener;

import cn.melnetra.android.common.bean.QuestionBean;

import java.util.List;

public interface ShowQuestionDetailListener {

    void showQuestionDetail(QuestionBean questionBean, int index);

    void previewObjectiveAnswer(QuestionBean questionBean, int index);

    void previewAnswer(List<QuestionBean> questionBeanList, QuestionBean questionBean);
}
