package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.taskIdAndStatus: the student's current online practice in a subject.
 */
public class TaskIdAndStatusPostBody extends BasePostBody {
    private String studentId;
    private int subjectId;

    public TaskIdAndStatusPostBody(Context context, String studentId, int subjectId) {
        super(context);
        this.studentId = studentId;
        this.subjectId = subjectId;
    }
}
