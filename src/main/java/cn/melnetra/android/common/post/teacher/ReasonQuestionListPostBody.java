package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.getReasonQuestion: one page of the student's wrong questions with a
 * wrong reason (keyword is null from the callers).
 */
public class ReasonQuestionListPostBody extends BasePostBody {
    private String keyword;
    private int subjectId;
    private String reasonId;
    private int page;
    private int size;
    private String studentId;

    public ReasonQuestionListPostBody(Context context, String keyword, int subjectId,
            String reasonId, int page, int size, String studentId) {
        super(context);
        this.keyword = keyword;
        this.subjectId = subjectId;
        this.reasonId = reasonId;
        this.page = page;
        this.size = size;
        this.studentId = studentId;
    }
}
