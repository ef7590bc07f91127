/*
 * Callbacks delivering two boxed Boolean results, a paged BaseListBean of QuestionBean and a plain
 * QuestionBean list to an implementing view.
 */
package cn.melnetra.android.student.reconstruct.view;

import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.QuestionBean;

import java.util.List;

public interface IConfirmTheExportView {

    void getEmailSend(Boolean result);

    void getData(BaseListBean<QuestionBean> result);

    void getUpdateQuestionIds(Boolean result);

    void offlineTaskData(List<QuestionBean> list);


}
