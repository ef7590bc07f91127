/*
 * Declares ten void operations on top of BaseModel that mix task, subject, question and record ids
 * with int flags and string arrays of ids, degrees and question types; several accept both an
 * array form and a single joined string of ids.
 */
package cn.melnetra.android.student.reconstruct.model;

import cn.melnetra.android.student.base.BaseModel;

public interface ITypicalWrongTopicModel extends BaseModel{

    void getTypicalWrongQuestion(String questionId, Integer subjectId);

    void getQuestionContion(String face, int i, String[] questionTypeIds, String[] degree, String taskId, int subjectId, int questionInfoOrdering, String knowledgeIds, String wrong_answer_reason_ids);

    void getExportRecordIdBbyStudent(String exportRecordId, String questionId, Integer student, String[] questionIds);

    /**
     * getQuestionReason is overloaded: this form starts with a String subjectId followed by four
     * ints, the next with two strings followed by two ints, so the argument types decide which one
     * a call reaches.
     */
    void getQuestionReason(String subjectId, int visible, int moduleId, int isOnline, int typicalWrongTopic);

    void getQuestionReason(String taskId, String exportRecordId, int errorType, int wrongReasonId);

    void getTagIdLevell(String taskId, String subjectId, Integer isOffline, String[] reasonIds, String knowledgeIds, String id);

    void loadQuestionByReason(String taskId, int errorType, String wrongReasonId, int wrongId, int typicalWrongTopic);

    void loadQuestionsByKnowledge(String subjectId, int visible, String knowledgeIds, int isOffline, int moduleId);

    void getQuestionIdsUncheck(String taskId, int subjectId, String[] studentId, String[] degree, String[] questionTypeIds, String questionInfoTags, int id, int questionInfoOrdering, String knowledgeIds , String wrongAnswerReasonIds);

    void getUpdateQuestionIds(String taskId, String[] questionIds);
}
