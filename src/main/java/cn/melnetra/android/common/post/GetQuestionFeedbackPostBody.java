package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.wrongQuestionFeedback: the error kinds the student ticked for a
 * question, as their labels and their ids (each joined with ", ").
 */
public class GetQuestionFeedbackPostBody extends BasePostBody {
    private String studentId;
    private String questionId;
    private String feedbackContent;
    private String feedbackIds;

    public GetQuestionFeedbackPostBody(Context context, String studentId, String questionId,
            String feedbackContent, String feedbackIds) {
        super(context);
        this.studentId = studentId;
        this.questionId = questionId;
        this.feedbackContent = feedbackContent;
        this.feedbackIds = feedbackIds;
    }
}
