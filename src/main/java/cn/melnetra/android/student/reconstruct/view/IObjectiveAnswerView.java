/*
 * Callbacks delivering a single QuestionBean, a list of AnswerInfo, or an error message string to
 * an implementing view.
 */
package cn.melnetra.android.student.reconstruct.view;

import cn.melnetra.android.common.bean.AnswerInfo;
import cn.melnetra.android.common.bean.QuestionBean;

import java.util.List;

public interface IObjectiveAnswerView {
    void showContent(QuestionBean questionBean);
    void saveAnswer(List<AnswerInfo> selectList);
    void showError(String err);
}
