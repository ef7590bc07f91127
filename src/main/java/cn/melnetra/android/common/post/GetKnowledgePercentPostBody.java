package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.getKnowledgePercentList: the student's wrong questions per knowledge
 * point in a subject.
 */
public class GetKnowledgePercentPostBody extends BasePostBody {
    private int subjectId;
    private String studentId;

    public GetKnowledgePercentPostBody(Context context, int subjectId, String studentId) {
        super(context);
        this.subjectId = subjectId;
        this.studentId = studentId;
    }
}
