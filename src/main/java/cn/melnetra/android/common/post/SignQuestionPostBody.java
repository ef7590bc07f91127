package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.signQuestion: the student marks a question wrong with pictures (a Gson
 * list) and a comment; the reason and point ids go as their own fields.
 */
public class SignQuestionPostBody extends BasePostBody {
    private String taskId;
    private String questionId;
    private String images;
    private String comment;

    public SignQuestionPostBody(Context context, String taskId, String questionId, String images,
            String comment) {
        super(context);
        this.taskId = taskId;
        this.questionId = questionId;
        this.images = images;
        this.comment = comment;
    }
}
