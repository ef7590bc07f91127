package cn.melnetra.android.student.views.questionlist.viewmodel;

/**
 * The summary row of a marked homework: average score and the right, wrong and half-right counts.
 */
public class QuestionListItemStat extends QuestionListItem {

    // No list code reads the figures back, so they are not kept.
    public QuestionListItemStat(double avgScore, long rightCount, long wrongCount, long halfRightCount) {
    }
}
