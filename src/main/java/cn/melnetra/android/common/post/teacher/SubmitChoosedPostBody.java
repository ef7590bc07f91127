package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.submitChoose: the answer whose wrong reasons are saved; the reason ids
 * go as their own field.
 */
public class SubmitChoosedPostBody extends BasePostBody {
    private String answerId;
    private String taskId;
    private String questionId;
    private String studentId;

    public SubmitChoosedPostBody(Context context, String answerId, String taskId, String questionId,
            String studentId) {
        super(context);
        this.answerId = answerId;
        this.taskId = taskId;
        this.questionId = questionId;
        this.studentId = studentId;
    }
}
