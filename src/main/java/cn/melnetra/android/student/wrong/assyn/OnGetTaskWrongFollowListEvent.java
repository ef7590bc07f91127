/*
 * Wraps a TaskWrongFollowList; the constructor stores the reference and the getter returns it
 * without copying.
 */
package cn.melnetra.android.student.wrong.assyn;

import cn.melnetra.android.common.model.entity.wrong.TaskWrongFollowList;

public class OnGetTaskWrongFollowListEvent {
    private TaskWrongFollowList taskWrongFollowList;

    public OnGetTaskWrongFollowListEvent(TaskWrongFollowList taskWrongFollowList) {
        this.taskWrongFollowList = taskWrongFollowList;
    }

    public TaskWrongFollowList getTaskWrongFollowList() {
        return taskWrongFollowList;
    }
}
