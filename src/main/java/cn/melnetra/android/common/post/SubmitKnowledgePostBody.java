package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.submitKnowledge: the answer whose knowledge points are saved; the point
 * ids go as their own field.
 */
public class SubmitKnowledgePostBody extends BasePostBody {
    private String answerId;

    public SubmitKnowledgePostBody(Context context, String answerId) {
        super(context);
        this.answerId = answerId;
    }
}
