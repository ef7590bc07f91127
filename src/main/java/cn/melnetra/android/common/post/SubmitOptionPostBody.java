package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.submitOption (the answer to the questions given as their own field) and
 * submitCompetition (the answer to one oral question).
 */
public class SubmitOptionPostBody extends BasePostBody {
    private String groupId;
    private String taskId;
    private String questionId;
    private String answer;

    // The answer to the questions sent with it (submitOption).
    public SubmitOptionPostBody(Context context, String groupId, String taskId, String answer) {
        super(context);
        this.groupId = groupId;
        this.taskId = taskId;
        this.answer = answer;
    }

    // The answer to one oral question (submitCompetition).
    public SubmitOptionPostBody(Context context, String groupId, String taskId, String questionId,
            String answer) {
        super(context);
        this.groupId = groupId;
        this.taskId = taskId;
        this.questionId = questionId;
        this.answer = answer;
    }
}
