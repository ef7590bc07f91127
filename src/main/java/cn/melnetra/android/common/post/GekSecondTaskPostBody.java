package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.checkEndtendTask: whether the student has an extension practice for the
 * task.
 */
public class GekSecondTaskPostBody extends BasePostBody {
    private String studentId;
    private String taskId;

    public GekSecondTaskPostBody(Context context, String studentId, String taskId) {
        super(context);
        this.studentId = studentId;
        this.taskId = taskId;
    }
}
