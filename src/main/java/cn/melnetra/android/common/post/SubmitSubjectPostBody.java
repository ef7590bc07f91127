package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.submitOption for subjective questions: the answer pictures (a Gson
 * list) and text; the question ids go as their own field.
 */
public class SubmitSubjectPostBody extends BasePostBody {
    private String groupId;
    private String taskId;
    private String content;
    private String imageContent;

    public SubmitSubjectPostBody(Context context, String groupId, String taskId, String content,
            String imageContent) {
        super(context);
        this.groupId = groupId;
        this.taskId = taskId;
        this.content = content;
        this.imageContent = imageContent;
    }
}
