/*
 * Callbacks delivering a QuestionBean list or an error message string to an implementing view.
 */
package cn.melnetra.android.student.reconstruct.view;

import cn.melnetra.android.common.bean.QuestionBean;

import java.util.List;

public interface IStuQuestionListView {
    void showQuestion(List<QuestionBean>  list);
    void showError(String error);
}
