package cn.melnetra.android.student.views.questionlist.viewmodel;

/**
 * One row of the homework question list. type tells the kind of row
 * (1 source, 2 chapter, 3 question, 10 answer image, as the list adapter numbers them).
 */
public class QuestionListItem {

    protected int type;

    public QuestionListItem() {
    }
}
