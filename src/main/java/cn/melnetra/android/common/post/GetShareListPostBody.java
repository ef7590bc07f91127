package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.getShareList: the answers shared in a task's group (questionId may be
 * null).
 */
public class GetShareListPostBody extends BasePostBody {
    private String questionId;
    private String taskId;
    private String groupId;

    public GetShareListPostBody(Context context, String questionId, String taskId, String groupId) {
        super(context);
        this.questionId = questionId;
        this.taskId = taskId;
        this.groupId = groupId;
    }
}
