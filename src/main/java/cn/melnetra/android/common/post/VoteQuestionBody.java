package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.voteQuestion: the student asks the teacher about a question of a task,
 * with a comment.
 */
public class VoteQuestionBody extends BasePostBody {
    private String taskId;
    private String questionId;
    private String comment;

    public VoteQuestionBody(Context context, String taskId, String questionId, String comment) {
        super(context);
        this.taskId = taskId;
        this.questionId = questionId;
        this.comment = comment;
    }
}
