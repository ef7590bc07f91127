package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.addExtendTask and getTask: the homework task.
 */
public class addTaskPostBody extends BasePostBody {
    private String taskId;

    public addTaskPostBody(Context context, String taskId) {
        super(context);
        this.taskId = taskId;
    }
}
