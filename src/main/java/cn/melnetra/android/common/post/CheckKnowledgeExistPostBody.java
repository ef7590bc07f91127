/*
 * The only field is the question id, passed as a string; the base body is built from the context
 * first.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.checkKnowledge: the question asked about.
 */
public class CheckKnowledgeExistPostBody extends BasePostBody {
    private String questionId;

    public CheckKnowledgeExistPostBody(Context context, String questionId) {
        super(context);
        this.questionId = questionId;
    }
}
