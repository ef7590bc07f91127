/*
 * Wraps the one id of the question to delete, fixed at construction because the class offers no
 * setter.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of TeacherService.deleteQuestion: a question the student entered.
 */
public class DeleteQuestionPostBody extends BasePostBody {
    private String questionId;

    public DeleteQuestionPostBody(Context context, String questionId) {
        super(context);
        this.questionId = questionId;
    }
}
