package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.onlineTask: the answers of an online practice, as the Gson text of
 * {beginTime, questionAnswer: {questionId: option}}.
 */
public class OnlineTaskSubmitPostBody extends BasePostBody {
    private String recommendTaskId;
    private String questionAnswer;

    public OnlineTaskSubmitPostBody(Context context, String recommendTaskId,
            String questionAnswer) {
        super(context);
        this.recommendTaskId = recommendTaskId;
        this.questionAnswer = questionAnswer;
    }
}
