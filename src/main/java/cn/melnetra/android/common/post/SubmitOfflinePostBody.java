package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.submitOffline: a paper task is handed in; the ids of the questions
 * marked wrong go as their own field.
 */
public class SubmitOfflinePostBody extends BasePostBody {
    private String taskId;
    private int costTime;

    public SubmitOfflinePostBody(Context context, String taskId, int costTime) {
        super(context);
        this.taskId = taskId;
        this.costTime = costTime;
    }
}
