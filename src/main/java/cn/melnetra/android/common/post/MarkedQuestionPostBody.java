package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.markQuestion: the student marks a question of a paper task wrong, with a
 * comment (answerId is set when it was marked before); the reason and point ids go as their own
 * fields.
 */
public class MarkedQuestionPostBody extends BasePostBody {
    private String studentId;
    private String taskId;
    private String questionId;
    private String answerId;
    private String comment;

    public MarkedQuestionPostBody(Context context, String studentId, String taskId,
            String questionId, String answerId, String comment) {
        super(context);
        this.studentId = studentId;
        this.taskId = taskId;
        this.questionId = questionId;
        this.answerId = answerId;
        this.comment = comment;
    }
}
