/*
 * Declares eight void operations on top of BaseModel. They take question, task and record ids,
 * answer content, image arrays and tokens, and none returns anything, so any result must reach the
 * caller by another route.
 */
package cn.melnetra.android.student.reconstruct.model;

import android.content.Context;

import cn.melnetra.android.student.base.BaseModel;

public interface IOnlineQuestionModel extends BaseModel {

    void checkTask(String questionId, String taskId);

    void getTaskGeneral(String taskId);

    void submitOption(String id, String content, String[] images, String token);

    void voteQuestion(String id, String order, String isVote);

    void submitHomework(String id, String score, long doTime, String token);

    void addTask(String taskId);

    void extendTaskGet(String exportRecordId);

    /**
     * getQuestionList is the only one of these that needs a Context as well as the ids and counts.
     */
    void getQuestionList(Context context, String taskId, int completeCount, int errorCount);
}
