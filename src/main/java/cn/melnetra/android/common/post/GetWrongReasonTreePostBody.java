package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.getWrongReasonTree: the school's wrong-reason tree of a subject
 * (answerId may be null).
 */
public class GetWrongReasonTreePostBody extends BasePostBody {
    private String schoolId;
    private int subjectId;
    private String answerId;

    public GetWrongReasonTreePostBody(Context context, String schoolId, int subjectId,
            String answerId) {
        super(context);
        this.schoolId = schoolId;
        this.subjectId = subjectId;
        this.answerId = answerId;
    }
}
