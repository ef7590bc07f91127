/*
 * Callbacks delivering a SubjectBean list, an ExportRecordBySubjectIdBean list, a boxed Boolean
 * result and an error string to an implementing view.
 */
package cn.melnetra.android.student.reconstruct.view;

import cn.melnetra.android.common.bean.ExportRecordBySubjectIdBean;
import cn.melnetra.android.common.bean.SubjectBean;

import java.util.List;

public interface IExportRecordView {


    void getSubjectBean(List<SubjectBean> result);

    void subjectBeanFits(List<ExportRecordBySubjectIdBean> result);

    void getEmailSend(Boolean result);

    void error(String err);
}
