package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.modifyAnswer: the new pictures (a Gson list) of subjective answers, or
 * null to clear them; the answer ids go as their own field.
 */
public class ModifyAnswerPostBody extends BasePostBody {
    private String groupId;
    private String taskId;
    private String imageContent;

    public ModifyAnswerPostBody(Context context, String groupId, String taskId,
            String imageContent) {
        super(context);
        this.groupId = groupId;
        this.taskId = taskId;
        this.imageContent = imageContent;
    }
}
