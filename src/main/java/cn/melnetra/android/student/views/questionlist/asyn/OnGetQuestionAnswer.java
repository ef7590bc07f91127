/*
 * Event object that carries a list of student answers and marks for a question; getList returns
 * the same list reference the constructor received, without copying it.
 */
package cn.melnetra.android.student.views.questionlist.asyn;

import cn.melnetra.android.common.model.entity.mark.StudentAnswerAndMark;

import java.util.List;

/**
 * <p/>
 * 题目的答案事件
 */
public class OnGetQuestionAnswer {
    private List<StudentAnswerAndMark> singleAnswer;

    public OnGetQuestionAnswer(List<StudentAnswerAndMark> singleAnswer) {
        this.singleAnswer = singleAnswer;
    }

    public List<StudentAnswerAndMark> getList() {
        return singleAnswer;
    }
}
