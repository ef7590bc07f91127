package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.getKnowledgeTree: the knowledge-point tree for a question (answerId may
 * be null).
 */
public class GetKnowledgetPointTree extends BasePostBody {
    private String questionId;
    private String answerId;

    public GetKnowledgetPointTree(Context context, String questionId, String answerId) {
        super(context);
        this.questionId = questionId;
        this.answerId = answerId;
    }
}
