package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of TeacherService.getTaskGeneral: the task whose result summary is asked for.
 */
public class GetTaskGeneralPostBody extends BasePostBody {
    private String taskId;

    public GetTaskGeneralPostBody(Context context, String taskId) {
        super(context);
        this.taskId = taskId;
    }
}
