/*
 * Contract for loading questions by choose record, submit type and an excluded-ids string.
 */
package cn.melnetra.android.student.reconstruct.model;

import cn.melnetra.android.student.base.BaseModel;

public interface IOnlinePracticeModel extends BaseModel {
    void loadQuestionsByKnowledge(String chooseRecordId ,int submitType,String excludeIds);
}
