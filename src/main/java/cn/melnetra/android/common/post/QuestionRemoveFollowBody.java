/*
 * Holds the id of the question to stop following, with the same single field and constructor shape
 * as the follow body.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.cancelFollow: the question to stop following.
 */
public class QuestionRemoveFollowBody extends BasePostBody {
    private String questionId;

    public QuestionRemoveFollowBody(Context context, String questionId) {
        super(context);
        this.questionId = questionId;
    }
}
