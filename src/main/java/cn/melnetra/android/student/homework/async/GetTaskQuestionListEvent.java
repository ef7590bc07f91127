/*
 * Holds one TaskQuestionList passed to the constructor and returns it from getTaskQuestionList.
 * The reference is stored as given, with no copy and no null check.
 */
package cn.melnetra.android.student.homework.async;

import cn.melnetra.android.common.model.entity.homework.TaskQuestionList;

public class GetTaskQuestionListEvent {
    private TaskQuestionList taskQuestionList;

    public GetTaskQuestionListEvent(TaskQuestionList taskQuestionList) {
        this.taskQuestionList = taskQuestionList;
    }

    public TaskQuestionList getTaskQuestionList() {
        return taskQuestionList;
    }
}
