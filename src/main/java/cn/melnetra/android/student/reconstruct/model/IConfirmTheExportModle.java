/*
 * Contract implemented by ConfirmTheExportModle for a paged question list, emailing a record or an
 * offline task, uploading question ids, and building an offline task from a record.
 */
package cn.melnetra.android.student.reconstruct.model;

import cn.melnetra.android.student.base.BaseModel;

public interface IConfirmTheExportModle extends BaseModel {

    //获取题目列表
    void getQuestionReason(String recordId, String subject_id, int page);
    //邮箱发送
    void getEmailSend(String recordId, String email);
    //离线邮箱发送
    void sendOfflineTaskEmail(String taskId ,String email);

    //提交  将离线列表题目ids 传递给服务器
    void getUpdateQuestionIds(String recordId, String[] question_edit_and_task_ids);

    //将某条错题记录的所有相关习题组合成离线任务
    void getOfflineTask(String unfinishedRecordId, String subjectId);
}
