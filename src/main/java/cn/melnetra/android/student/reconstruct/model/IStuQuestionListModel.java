/*
 * Declares three void loading operations on top of BaseModel; the by-knowledge and by-reason
 * variants share one signature of id, level, level1, type and subjectId.
 */
package cn.melnetra.android.student.reconstruct.model;

import cn.melnetra.android.student.base.BaseModel;

public interface IStuQuestionListModel extends BaseModel {
    void loadQuestionByTask(String exportRecordId, int type, int subjectId);

    void loadQuestionsByKnowledge(String id, int level, String level1, int type, int subjectId);

    void loadQuestionByReason(String id, int level, String level1, int type, int subjectId);
}
