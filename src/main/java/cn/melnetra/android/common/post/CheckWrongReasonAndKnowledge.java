package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.checkReasonAndKnowledge: the question and task whose reason and
 * knowledge-point sections are asked about (studentId is null from the live callers).
 */
public class CheckWrongReasonAndKnowledge extends BasePostBody {
    private String questionId;
    private String taskId;
    private String studentId;

    public CheckWrongReasonAndKnowledge(Context context, String questionId, String taskId,
            String studentId) {
        super(context);
        this.questionId = questionId;
        this.taskId = taskId;
        this.studentId = studentId;
    }
}
