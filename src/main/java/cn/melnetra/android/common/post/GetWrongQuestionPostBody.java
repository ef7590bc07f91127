package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.getWrongNoRevise: one page of the student's wrong questions not yet
 * revised in a subject (status is 0, not revised).
 */
public class GetWrongQuestionPostBody extends BasePostBody {
    private String studentId;
    private int subjectId;
    private int page;
    private int size;
    private int status;

    public GetWrongQuestionPostBody(Context context, String studentId, int subjectId, int page,
            int size, int status) {
        super(context);
        this.studentId = studentId;
        this.subjectId = subjectId;
        this.page = page;
        this.size = size;
        this.status = status;
    }
}
