package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.markAllRight: the task whose questions are all marked right.
 */
public class MarkAllRightPostBody extends BasePostBody {
    private String taskId;

    public MarkAllRightPostBody(Context context, String taskId) {
        super(context);
        this.taskId = taskId;
    }
}
