package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.getAllPoints: the knowledge points to choose from for a question.
 */
public class GetAllPointsPostBody extends BasePostBody {
    private String questionId;
    private int source;
    private int subjectId;

    public GetAllPointsPostBody(Context context, String questionId, int source, int subjectId) {
        super(context);
        this.questionId = questionId;
        this.source = source;
        this.subjectId = subjectId;
    }
}
