package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.getUpdateQuestionIds: an export record, and from the print screen its
 * print options (0/1 each; layout 1 portrait, 0 landscape); the unchecked question ids go as
 * their own field.
 */
public class UpdateQuestionIdsPostBody extends BasePostBody {
    private String recordId;
    private Integer wrongQuestionOverview;
    private Integer classAccuracyRate;
    private Integer wrongKnowledge;
    private Integer wrongReason;
    private Integer originalAnswer;
    private Integer correctAnswer;
    private Integer layout;

    // The export record alone.
    public UpdateQuestionIdsPostBody(Context context, String recordId) {
        super(context);
        this.recordId = recordId;
    }

    // The export record with its print options.
    public UpdateQuestionIdsPostBody(Context context, String recordId, int wrongQuestionOverview,
            int classAccuracyRate, int wrongKnowledge, int wrongReason, int originalAnswer,
            int correctAnswer, int layout) {
        super(context);
        this.recordId = recordId;
        this.wrongQuestionOverview = wrongQuestionOverview;
        this.classAccuracyRate = classAccuracyRate;
        this.wrongKnowledge = wrongKnowledge;
        this.wrongReason = wrongReason;
        this.originalAnswer = originalAnswer;
        this.correctAnswer = correctAnswer;
        this.layout = layout;
    }
}
