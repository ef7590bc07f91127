package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.getWrongQuestionByTask: one page of the wrong questions of a task.
 */
public class OfflineWrongQuestionPostBody extends BasePostBody {
    private String taskId;
    private int page;
    private int size;

    public OfflineWrongQuestionPostBody(Context context, String taskId, int page, int size) {
        super(context);
        this.taskId = taskId;
        this.page = page;
        this.size = size;
    }
}
