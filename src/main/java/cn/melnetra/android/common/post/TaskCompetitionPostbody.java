package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.taskCompetition: start or resume the timer of an oral race.
 */
public class TaskCompetitionPostbody extends BasePostBody {
    private String taskId;

    public TaskCompetitionPostbody(Context context, String taskId) {
        super(context);
        this.taskId = taskId;
    }
}
