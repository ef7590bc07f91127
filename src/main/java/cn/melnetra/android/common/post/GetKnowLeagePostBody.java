package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.getKnowleageRecommend: the knowledge points suggested for a question.
 */
public class GetKnowLeagePostBody extends BasePostBody {
    private String questionId;

    public GetKnowLeagePostBody(Context context, String questionId) {
        super(context);
        this.questionId = questionId;
    }
}
