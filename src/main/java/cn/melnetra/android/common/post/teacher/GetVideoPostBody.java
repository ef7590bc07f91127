/*
 * Pairs a question id with the task it belongs to, both set once in the constructor.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.getStudentVideoList: the explanation videos of a question.
 */
public class GetVideoPostBody extends BasePostBody {
    private String questionId;
    private String taskId;

    /**
     * The question id comes before the task id here, the reverse of AddStuVideoPostBody; swapping
     * the arguments puts each value in the other's field.
     */
    public GetVideoPostBody(Context context, String questionId, String taskId) {
        super(context);
        this.questionId = questionId;
        this.taskId = taskId;
    }
}
