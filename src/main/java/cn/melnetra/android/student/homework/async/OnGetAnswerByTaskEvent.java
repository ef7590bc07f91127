/*
 * Pairs a list of AnswerDetails with a task id, so a receiver can check which task the list is
 * for. The list is kept by reference, without a copy.
 */
package cn.melnetra.android.student.homework.async;

import cn.melnetra.android.common.model.entity.answer.AnswerDetails;

import java.util.List;

public class OnGetAnswerByTaskEvent {
    private List<AnswerDetails> list;
    private int taskId;

    public OnGetAnswerByTaskEvent(List<AnswerDetails> answerByTask, int taskId) {
         this.list = answerByTask;
        this.taskId = taskId;
    }
    public List<AnswerDetails> getList(){
        return list;
    }

    public int getTaskId() {
        return taskId;
    }
}
