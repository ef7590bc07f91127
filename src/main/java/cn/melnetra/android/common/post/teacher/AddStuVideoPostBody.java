package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.addStuVideo: the explanation video the student watched for a question.
 */
public class AddStuVideoPostBody extends BasePostBody {
    private String taskId;
    private String questionId;
    private String videoId;

    public AddStuVideoPostBody(Context context, String taskId, String questionId, String videoId) {
        super(context);
        this.taskId = taskId;
        this.questionId = questionId;
        this.videoId = videoId;
    }
}
