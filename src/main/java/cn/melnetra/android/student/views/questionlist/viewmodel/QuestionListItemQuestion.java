/*
 * Holds the display state of one question row in a question list: the question info object passed
 * in, its type, number and content text, plus scoring, answering and social counters that callers
 * fill in through setters. Only the four constructor values are set at creation; the rest keep the
 * Java defaults of 0, false or null until set. getAnswer and getRightAnswer read and write the
 * same field, so either setter replaces the value the other returns.
 */
package cn.melnetra.android.student.views.questionlist.viewmodel;

import cn.melnetra.android.common.model.v2.question.SingleQuestionInfo;

public class QuestionListItemQuestion extends QuestionListItem {
    /**
     * Stored as given; the type, number and content strings are set separately, and
     * setQuestionInfo does not update them.
     */
    private SingleQuestionInfo questionInfo;
    private String questionType;
    private String questionNumber;
    private String questionContent;

    private int markScore;
    private boolean revised;
    private boolean answered;
    private boolean marked;
    private String objectiveAnswer;
    private String answer;
    private int shareCount;
    private int originType;

    public int getOriginType() {
        return originType;
    }

    public void setOriginType(int originType) {
        this.originType = originType;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getAgreeCount() {
        return agreeCount;
    }

    public void setAgreeCount(int agreeCount) {
        this.agreeCount = agreeCount;
    }

    /**
     * Declared after its accessors but used like the other counters; it stays 0 until
     * setAgreeCount is called.
     */
    private int agreeCount;

    /**
     * The quetionType argument is stored in questionType; none of the arguments is checked for
     * null.
     */
    public QuestionListItemQuestion(SingleQuestionInfo questionInfo, String quetionType, String questionNumber, String questionContent) {
        this.questionInfo = questionInfo;
        this.questionType = quetionType;
        this.questionNumber = questionNumber;
        this.questionContent = questionContent;
    }

    public String getQuestionType() {
        return questionType;
    }

    public boolean isMarked() {
        return marked;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getQuestionNumber() {
        return questionNumber;
    }

    public void setQuestionNumber(String questionNumber) {
        this.questionNumber = questionNumber;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public SingleQuestionInfo getQuestionInfo() {
        return questionInfo;
    }

    public void setQuestionInfo(SingleQuestionInfo questionInfo) {
        this.questionInfo = questionInfo;
    }

    public int getMarkScore() {
        return markScore;
    }

    public void setMarkScore(int markScore) {
        this.markScore = markScore;
    }

    public boolean isRevised() {
        return revised;
    }

    public void setRevised(boolean revised) {
        this.revised = revised;
    }

    public boolean isAnswered() {
        return answered;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public String getObjectiveAnswer() {
        return objectiveAnswer;
    }

    public void setObjectiveAnswer(String objectiveAnswer) {
        this.objectiveAnswer = objectiveAnswer;
    }

    /**
     * Returns the same answer field as getAnswer; there is no separate right-answer storage.
     */
    public String getRightAnswer() {
        return answer;
    }

    /**
     * Writes answer, so a later getAnswer returns this value too, and a later setAnswer overwrites
     * it.
     */
    public void setRightAnswer(String answer) {
        this.answer = answer;
    }
}
