/*
 * Bundles a task id, an AnswerMarkQuestion and an index, each set once by the constructor. The
 * fields are package-private, so other classes in this package can read or change them directly
 * instead of using the getters.
 */
package cn.melnetra.android.student.homework.async;

import cn.melnetra.android.common.model.entity.answer.AnswerMarkQuestion;

public class OnAnswerCommitEvent {
    AnswerMarkQuestion answerMarkQuestion;

    public int getTaskId() {
        return taskId;
    }

    int taskId;
    int index;
    public OnAnswerCommitEvent(int taskId,AnswerMarkQuestion answerMarkQuestion, int index) {
        this.taskId = taskId;
        this.answerMarkQuestion =answerMarkQuestion;
        this.index = index;
    }

    public AnswerMarkQuestion getAnswerMarkQuestion() {
        return answerMarkQuestion;
    }
    public int getIndex(){
        return index;
    }
}
