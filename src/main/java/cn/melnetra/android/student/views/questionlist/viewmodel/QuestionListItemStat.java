package cn.melnetra.android.student.views.questionlist.viewmodel;

/**
 * The summary row of a marked homework: average score and the right, wrong and half-right counts.
 */
public class QuestionListItemStat extends QuestionListItem {

    private double avgScore;
    private long rightCount;
    private long wrongCount;
    private long halfRightCount;

    public QuestionListItemStat(double avgScore, long rightCount, long wrongCount, long halfRightCount) {
        this.avgScore = avgScore;
        this.rightCount = rightCount;
        this.wrongCount = wrongCount;
        this.halfRightCount = halfRightCount;
    }
}
