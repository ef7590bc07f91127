/*
 * Contract implemented by ExpandPracticeModel for knowledge questions, feedback submission, the
 * feedback list, and the test request for a recommended online task.
 */
package cn.melnetra.android.student.reconstruct.model;

import cn.melnetra.android.student.base.BaseModel;

public interface IExpandPracticeModel extends BaseModel {
    void loadQuestionsByKnowledge(String knowledgeId);

    void submitOpinions(String questionId,String induced_feedback,String feedback_type, String feedback_content);

    void questionFeedback();

    void test(String chosse_record_id ,int submit_type ,String exclude_ids);
}
