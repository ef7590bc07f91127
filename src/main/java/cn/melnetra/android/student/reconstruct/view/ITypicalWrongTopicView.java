/*
 * Callbacks delivering a paged BaseListBean of QuestionBean, a QuestionIdsUncheckBean, a boxed
 * Boolean, a message string, an ExportRecordIdBean, and an error string through Error.
 */
package cn.melnetra.android.student.reconstruct.view;

import cn.melnetra.android.common.bean.BaseListBean;
import cn.melnetra.android.common.bean.ExportRecordIdBean;
import cn.melnetra.android.common.bean.QuestionBean;
import cn.melnetra.android.common.bean.QuestionIdsUncheckBean;

public interface ITypicalWrongTopicView {

    void loadShareList(BaseListBean<QuestionBean> result);

    void saveRecommend(QuestionIdsUncheckBean questionIdsUncheckBean);

    void getUpdateQuestionIds(Boolean s);

    void saveTypicalExportRecord(String message);

    /**
     * The parameter is named questionBean, but its type is ExportRecordIdBean.
     */
    void saveExportRecord(ExportRecordIdBean questionBean);

    void Error(String err);
}
