package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.getTypicalWrongQuestion: an export record of typical questions for the
 * student in a subject.
 */
public class TypicalWrongQuestionPostBody extends BasePostBody {
    private String studentId;
    private Integer subjectId;

    public TypicalWrongQuestionPostBody(Context context, String studentId, Integer subjectId) {
        super(context);
        this.studentId = studentId;
        this.subjectId = subjectId;
    }
}
