package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.getRecommendReason: wrong-reason names suggested under a parent reason.
 */
public class GetRecommendReasonPostBody extends BasePostBody {
    private String parentId;
    private int subjectId;

    public GetRecommendReasonPostBody(Context context, String parentId, int subjectId) {
        super(context);
        this.parentId = parentId;
        this.subjectId = subjectId;
    }
}
