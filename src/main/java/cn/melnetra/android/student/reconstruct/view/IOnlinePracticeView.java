/*
 * Callbacks delivering a QuestionBean list, or an error string through the capitalised method
 * Error.
 */
package cn.melnetra.android.student.reconstruct.view;

import cn.melnetra.android.common.bean.QuestionBean;

import java.util.List;

public interface IOnlinePracticeView {
    void loadShareList(List<QuestionBean> result);

    void Error(String error);
}
