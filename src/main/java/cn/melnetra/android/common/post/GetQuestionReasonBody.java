package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.getQuestionReason and getWrongReasons: the wrong reasons chosen for a
 * question of a task.
 */
public class GetQuestionReasonBody extends BasePostBody {
    private String taskId;
    private String questionId;

    public GetQuestionReasonBody(Context context, String taskId, String questionId) {
        super(context);
        this.taskId = taskId;
        this.questionId = questionId;
    }
}
