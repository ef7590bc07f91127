package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.getQuestionListByTaskId and getCompetitionQuestionList: one page of a
 * task's questions.
 */
public class GetQuestionListByTaskIdBody extends BasePostBody {
    private String taskId;
    private int page;
    private int size;

    public GetQuestionListByTaskIdBody(Context context, String taskId, int page, int size) {
        super(context);
        this.taskId = taskId;
        this.page = page;
        this.size = size;
    }
}
