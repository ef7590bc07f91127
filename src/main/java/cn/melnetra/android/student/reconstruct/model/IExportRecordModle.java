/*
 * Contract implemented by ExportRecordModle for paged export records, emailing a record, and
 * loading subjects.
 */
package cn.melnetra.android.student.reconstruct.model;

import cn.melnetra.android.student.base.BaseModel;

public interface IExportRecordModle  extends BaseModel {
    //按科目获取导出记录
    void getQuestionReason(String recordId, int page);

    //邮箱发送
    void getEmailSend(String recordId, String email);

    //获取科目支持
    void getSubjectBean(String recoder_id);
}
