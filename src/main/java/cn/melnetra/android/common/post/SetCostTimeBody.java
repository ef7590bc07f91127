package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.setCostTime: the seconds of homework per day the student sets for a
 * subject.
 */
public class SetCostTimeBody extends BasePostBody {
    private int subjectId;
    private int seconds;
    private String studentId;

    public SetCostTimeBody(Context context, int subjectId, int seconds, String studentId) {
        super(context);
        this.subjectId = subjectId;
        this.seconds = seconds;
        this.studentId = studentId;
    }
}
