/*
 * Callbacks delivering a QuestionBean list, a Boolean result and a questionFeedbackBean list to an
 * implementing view; the Boolean is boxed, so its type allows null.
 */
package cn.melnetra.android.student.reconstruct.view;

import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.questionFeedbackBean;

import java.util.List;

public interface IExpandPracticeView {

    void getLoadQuestionBean(List<QuestionBean> result);

    void getFeedbackResults(Boolean result);

    void getquestionFeedbackBean(List<questionFeedbackBean> result);

}
