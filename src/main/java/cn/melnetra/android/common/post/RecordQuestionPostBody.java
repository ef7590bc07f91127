/*
 * Holds the id of a student-entered question, alongside the common fields that BasePostBody sets
 * from the passed context.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.recordStuQuestion: a question the student entered.
 */
public class RecordQuestionPostBody extends BasePostBody {
    private String questionId;

    public RecordQuestionPostBody(Context context, String questionId) {
        super(context);
        this.questionId = questionId;
    }
}
