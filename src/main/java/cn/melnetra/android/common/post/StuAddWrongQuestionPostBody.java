package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.addWrongQuestion, addWrongQuestionV2 (a question the student enters)
 * and updateRecordStuQuestion (an edit of one, by questionId); the reason ids go as their own
 * field.
 */
public class StuAddWrongQuestionPostBody extends BasePostBody {
    private Integer subjectId;
    private int gradeId;
    private String content;
    private int questionType;
    private String answer;
    private String comment;
    private Integer optionCount;
    private String questionId;

    // A new question from the first entry form (addWrongQuestion).
    public StuAddWrongQuestionPostBody(Context context, int subjectId, int gradeId, String content,
            int questionType, String answer, String comment) {
        super(context);
        this.subjectId = subjectId;
        this.gradeId = gradeId;
        this.content = content;
        this.questionType = questionType;
        this.answer = answer;
        this.comment = comment;
    }

    // An edit of the entered question questionId (updateRecordStuQuestion).
    public StuAddWrongQuestionPostBody(Context context, int gradeId, String content,
            int questionType, String answer, String comment, int optionCount, String questionId) {
        super(context);
        this.gradeId = gradeId;
        this.content = content;
        this.questionType = questionType;
        this.answer = answer;
        this.comment = comment;
        this.optionCount = optionCount;
        this.questionId = questionId;
    }

    // A new question from the photo entry screen (addWrongQuestionV2).
    public StuAddWrongQuestionPostBody(Context context, int subjectId, int gradeId, String content,
            int questionType, String answer, String comment, int optionCount) {
        super(context);
        this.subjectId = subjectId;
        this.gradeId = gradeId;
        this.content = content;
        this.questionType = questionType;
        this.answer = answer;
        this.comment = comment;
        this.optionCount = optionCount;
    }
}
