package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.getQuestionDetail: one question of a task with the student's answers.
 */
public class GetQuestionContentBody extends BasePostBody {
    private String taskId;
    private String questionId;
    private String studentId;

    public GetQuestionContentBody(Context context, String taskId, String questionId,
            String studentId) {
        super(context);
        this.taskId = taskId;
        this.questionId = questionId;
        this.studentId = studentId;
    }
}
