/*
 * Callbacks to check an objective question with an options string, to check subjective questions
 * as a list, or to submit a single list.
 */
package cn.melnetra.android.student.reconstruct.listener;

import cn.melnetra.android.common.bean.QuestionBean;

import java.util.List;

public interface OnClickCheckListener {

    void onObjectQuetionChecked(String options, QuestionBean questionBean);

    void onSubjectQuestionCheckd(List<QuestionBean> questionBeanList);

    void submitSingle(List<QuestionBean> questionBeanList);


}
