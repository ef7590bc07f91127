package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.getTypicalList: the typical (shared) questions of a task.
 */
public class GetTypicalListPostBody extends BasePostBody {
    private String taskId;

    public GetTypicalListPostBody(Context context, String taskId) {
        super(context);
        this.taskId = taskId;
    }
}
