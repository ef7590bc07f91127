package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.extendTaskGet: the extension practice of a task.
 */
public class GetExtendTaskGetPostBody extends BasePostBody {
    private String taskId;

    public GetExtendTaskGetPostBody(Context context, String taskId) {
        super(context);
        this.taskId = taskId;
    }
}
