/*
 * Holds the one question id for a follow-status request, alongside the common fields that
 * BasePostBody builds from the context.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.getQuestionIsFollow: the question asked about.
 */
public class GetQUestionIsFollowBody extends BasePostBody {
    private String questionId;

    public GetQUestionIsFollowBody(Context context, String questionId) {
        super(context);
        this.questionId = questionId;
    }
}
