package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.submitHomework (an online task, with its saved fill-in answers as Gson
 * text) and taskSubmitCompetition (the end of an oral race).
 */
public class SubmitHomeworkPostBody extends BasePostBody {
    private String taskId;
    private long costTime;
    private String content;

    // An online task with its saved fill-in answers (submitHomework).
    public SubmitHomeworkPostBody(Context context, String taskId, long costTime, String content) {
        super(context);
        this.taskId = taskId;
        this.costTime = costTime;
        this.content = content;
    }

    // The end of an oral race (taskSubmitCompetition).
    public SubmitHomeworkPostBody(Context context, String taskId, long costTime) {
        super(context);
        this.taskId = taskId;
        this.costTime = costTime;
    }
}
