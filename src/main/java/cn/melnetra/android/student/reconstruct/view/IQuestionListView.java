/*
 * Callbacks delivering a QuestionBean list, a StingResult, task data as AddTaskInfoBean or
 * ExtendTaskBean, an error string, and three signals without data.
 */
package cn.melnetra.android.student.reconstruct.view;

import cn.melnetra.android.common.bean.AddTaskInfoBean;
import cn.melnetra.android.common.bean.ExtendTaskBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.StingResult;

import java.util.List;

public interface IQuestionListView {
    void showData(List<QuestionBean> list);
    void updateList(StingResult stingResults);
    void showError(String err);
    void submitFinish();
    void markAllRightSuccess();
    /**
     * Takes no message, unlike showError, so an implementer gets no error text through this call.
     */
    void error();

    //进入分析页面的状态
    void GeneralSituation(AddTaskInfoBean info);

    void checkTask(ExtendTaskBean bean);

    //点击延长按钮提交
    void ExtendTask(AddTaskInfoBean info);

}
