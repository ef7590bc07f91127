package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.submitChoosePoint: the answer whose knowledge points are saved; the
 * point ids go as their own field.
 */
public class SubmitChoosedPointPostBody extends BasePostBody {
    private String answerId;
    private int subjectId;
    private String questionId;
    private String studentId;

    public SubmitChoosedPointPostBody(Context context, String answerId, int subjectId,
            String questionId, String studentId) {
        super(context);
        this.answerId = answerId;
        this.subjectId = subjectId;
        this.questionId = questionId;
        this.studentId = studentId;
    }
}
