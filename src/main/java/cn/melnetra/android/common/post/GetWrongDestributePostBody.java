package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.getWrongDestribute: the student's wrong questions per wrong reason in a
 * subject.
 */
public class GetWrongDestributePostBody extends BasePostBody {
    private int subjectId;
    private String studentId;

    public GetWrongDestributePostBody(Context context, int subjectId, String studentId) {
        super(context);
        this.subjectId = subjectId;
        this.studentId = studentId;
    }
}
