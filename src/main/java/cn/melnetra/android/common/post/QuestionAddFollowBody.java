/*
 * Holds the id of the question to follow, alongside the common fields that BasePostBody sets from
 * the context.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.followQuestion: the question to follow.
 */
public class QuestionAddFollowBody extends BasePostBody {
    private String questionId;

    public QuestionAddFollowBody(Context context, String questionId) {
        super(context);
        this.questionId = questionId;
    }
}
