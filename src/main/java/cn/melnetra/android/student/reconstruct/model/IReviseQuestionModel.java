/*
 * Declares nine void operations on top of BaseModel that work on question and task ids, reason ids
 * and knowledge ids; getChoosedWrongReason alone takes a list of AnswerInfo instead of plain
 * strings.
 */
package cn.melnetra.android.student.reconstruct.model;

import cn.melnetra.android.common.bean.AnswerInfo;
import cn.melnetra.android.student.base.BaseModel;

import java.util.List;

public interface IReviseQuestionModel extends BaseModel {

    void getQuestionReason(String id, String reasonIds);

    void getMarkedKnowledgePoint(String id, String taskId);

    void checkWrongReasonAndKnowledge(String taskId, String reasonIds,
                                      String knowledgeIds);

    /**
     * submitRevise takes images and sounds as arrays but reasonIds and idsList as single strings,
     * so several ids must already be packed into one string by the caller.
     */
    void submitRevise(String questionId, String id, String content,
                      String track, String[] images, String[] sounds,
                      String markedId, String reasonIds, String idsList);

    void getQuestion(String token, String type);

    void getQuestionIsFollow(String question_id);

    void getNewQuestion(String reasonIds, String taskId);

    void getTaskInfo(String taskId);

    void getChoosedWrongReason(List<AnswerInfo> reasons, String id);
}
