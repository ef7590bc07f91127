/*
 * Each argument is stored once, in the field of the same name, after the base body is built from
 * the context. The class has no setters or getters, so the values stay as given.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.addKnowledge: a knowledge point the student names for a question.
 */
public class AddKnowledgePostBody extends BasePostBody {
    private String name;
    private int source;
    private int seq;
    private int subjectId;
    /**
     * questionId is sent as a string, while subjectId, seq and source are ints.
     */
    private String questionId;

    public AddKnowledgePostBody(Context context, String name, int source, int seq, int subjectId,
            String questionId) {
        super(context);
        this.name = name;
        this.source = source;
        this.seq = seq;
        this.subjectId = subjectId;
        this.questionId = questionId;
    }
}
