/*
 * Carries the student, subject, knowledge-point and paging values for one page of wrong questions,
 * alongside the common fields BasePostBody sets from the context.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.getQuestionsByKnowledgeId: one page of the student's wrong questions
 * on a knowledge point.
 */
public class GetQuestionsByKnowledgePostBody extends BasePostBody {
    private String studentId;
    private int subjectId;
    private String knowledgeId;
    /**
     * Page and size are stored as given, without checks, so zero or negative values go out
     * unchanged.
     */
    private int page;
    private int size;

    public GetQuestionsByKnowledgePostBody(Context context, String studentId, int subjectId,
            String knowledgeId, int page, int size) {
        super(context);
        this.studentId = studentId;
        this.subjectId = subjectId;
        this.knowledgeId = knowledgeId;
        this.page = page;
        this.size = size;
    }
}
