/*
 * Declares seven void operations on top of BaseModel. Only loadQuestionList needs a Context, and
 * it carries the same completeCount and errorCount pair as getQuestionList in
 * IOnlineQuestionModel.
 */
package cn.melnetra.android.student.reconstruct.model;

import android.content.Context;

import cn.melnetra.android.student.base.BaseModel;

public interface IQuestionListModel extends BaseModel {

    void loadQuestionList(Context context, String token, int completeCount, int errorCount);

    void checkTask(String questionId, String taskId);

    void submitChoose(String id, int errorCount, String[] images);

    void voteQuestion(String id, String order, String isVote);

    void addTask(String taskId);

    void extendTaskGet(String exportRecordId);

    void markAllRight(String exportRecordId);
}
