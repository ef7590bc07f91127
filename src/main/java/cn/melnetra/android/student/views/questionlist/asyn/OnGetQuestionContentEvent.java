/*
 * Event object that wraps a list of fetched questions; the package-private field and
 * getQuestionList both expose the same list given to the constructor.
 */
package cn.melnetra.android.student.views.questionlist.asyn;

import cn.melnetra.android.common.model.entity.Question;

import java.util.List;

/**
 * 拉取题目内容事件
 *
 */
public class OnGetQuestionContentEvent {
    List<Question> questions;

    public OnGetQuestionContentEvent(List<Question> questions) {
        this.questions = questions;
    }

    public List<Question> getQuestionList() {
        return questions;
    }
}
