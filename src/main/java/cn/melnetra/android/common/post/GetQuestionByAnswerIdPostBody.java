package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.getQuestionByAnswerId: a question found through one of its answers.
 */
public class GetQuestionByAnswerIdPostBody extends BasePostBody {
    private String answerId;
    private String questionId;

    public GetQuestionByAnswerIdPostBody(Context context, String answerId, String questionId) {
        super(context);
        this.answerId = answerId;
        this.questionId = questionId;
    }
}
