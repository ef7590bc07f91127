package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of TeacherService.getCommonAudioV2: the teacher's voice explanation of a question in a
 * task.
 */
public class GetCommonAudioPostBody extends BasePostBody {
    private String taskId;
    private String questionId;

    public GetCommonAudioPostBody(Context context, String taskId, String questionId) {
        super(context);
        this.taskId = taskId;
        this.questionId = questionId;
    }
}
