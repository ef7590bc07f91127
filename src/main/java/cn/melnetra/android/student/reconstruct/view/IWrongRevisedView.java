/*
 * Callbacks delivering a QuestionBean list or an error message string to an implementing view.
 */
package cn.melnetra.android.student.reconstruct.view;

import cn.melnetra.android.common.bean.QuestionBean;

import java.util.List;

public interface IWrongRevisedView {
    void loadQuestion(List<QuestionBean> mList);
    void showError(String error);
}
