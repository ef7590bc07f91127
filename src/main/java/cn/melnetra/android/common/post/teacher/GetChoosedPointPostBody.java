package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of TeacherService.getChoosedPoint: the knowledge points chosen for a question of a task.
 */
public class GetChoosedPointPostBody extends BasePostBody {
    private String taskId;
    private String questionId;
    private int source;

    public GetChoosedPointPostBody(Context context, String taskId, String questionId, int source) {
        super(context);
        this.taskId = taskId;
        this.questionId = questionId;
        this.source = source;
    }
}
