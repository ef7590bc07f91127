package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.getKnowledge: the knowledge points chosen for an answer.
 */
public class GetKnowledgePostBody extends BasePostBody {
    private String answerId;

    public GetKnowledgePostBody(Context context, String answerId) {
        super(context);
        this.answerId = answerId;
    }
}
