package cn.melnetra.android.common.bean;

/**
 * One saved fill-in answer sent with an online homework: the question and the answer text. Sent as
 * JSON, so the field names are the wire names.
 */
public class oralOnlineAnswerJsonBean {
    private String questionId;
    private String answerContent;

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }
}
