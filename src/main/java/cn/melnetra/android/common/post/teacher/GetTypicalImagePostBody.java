package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of TeacherService.getTypicalImage: the right and wrong sample answers of a question in a
 * task (studentId is null from the caller).
 */
public class GetTypicalImagePostBody extends BasePostBody {
    private String taskId;
    private String studentId;
    private String questionId;

    public GetTypicalImagePostBody(Context context, String taskId, String studentId,
            String questionId) {
        super(context);
        this.taskId = taskId;
        this.studentId = studentId;
        this.questionId = questionId;
    }
}
