package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.taskCheckIsEnd: whether a task's deadline has passed.
 */
public class GetcheckIsEndPostBody extends BasePostBody {
    private String taskId;

    public GetcheckIsEndPostBody(Context context, String taskId) {
        super(context);
        this.taskId = taskId;
    }
}
