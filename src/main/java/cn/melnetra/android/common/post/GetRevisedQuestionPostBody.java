package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.getWrongRevised: one page of the student's revised questions in a
 * subject (status is 1, revised).
 */
public class GetRevisedQuestionPostBody extends BasePostBody {
    private String studentId;
    private int subjectId;
    private int status;
    private int page;
    private int size;

    public GetRevisedQuestionPostBody(Context context, String studentId, int subjectId, int status,
            int page, int size) {
        super(context);
        this.studentId = studentId;
        this.subjectId = subjectId;
        this.status = status;
        this.page = page;
        this.size = size;
    }
}
