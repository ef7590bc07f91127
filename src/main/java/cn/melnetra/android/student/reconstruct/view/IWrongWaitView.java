/*
 * Callbacks delivering a QuestionBean list, a TimeBean list, or an error message string to an
 * implementing view.
 */
package cn.melnetra.android.student.reconstruct.view;

import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.TimeBean;

import java.util.List;

public interface IWrongWaitView {
    void loadQuestion(List<QuestionBean> mList);
    void loadMonths(List<TimeBean> mList);
    void showError(String error);
}
