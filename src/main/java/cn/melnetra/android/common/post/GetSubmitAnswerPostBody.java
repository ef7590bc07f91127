package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.extentTakAnswer: the answer to one question of an extension practice.
 */
public class GetSubmitAnswerPostBody extends BasePostBody {
    private String recommendTaskId;
    private String questionId;
    private String answer;

    public GetSubmitAnswerPostBody(Context context, String recommendTaskId, String questionId,
            String answer) {
        super(context);
        this.recommendTaskId = recommendTaskId;
        this.questionId = questionId;
        this.answer = answer;
    }
}
