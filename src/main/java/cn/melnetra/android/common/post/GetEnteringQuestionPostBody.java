package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.getEnteringQuestion: one page of the questions the student entered
 * in a subject.
 */
public class GetEnteringQuestionPostBody extends BasePostBody {
    private int subjectId;
    private int gradeId;
    private int page;
    private int size;

    public GetEnteringQuestionPostBody(Context context, int subjectId, int gradeId, int page,
            int size) {
        super(context);
        this.subjectId = subjectId;
        this.gradeId = gradeId;
        this.page = page;
        this.size = size;
    }
}
