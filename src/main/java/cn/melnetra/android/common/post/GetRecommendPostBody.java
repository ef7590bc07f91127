/*
 * Pairs a question id with a subject id for a recommendation request, alongside the common fields
 * BasePostBody sets from the context.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.getRecommend: knowledge-point names suggested for a question.
 */
public class GetRecommendPostBody extends BasePostBody {
    private String questionId;
    private int subjectId;

    public GetRecommendPostBody(Context context, String questionId, int subjectId) {
        super(context);
        this.questionId = questionId;
        this.subjectId = subjectId;
    }
}
