/*
 * Carries a StudentHomeworkInfo together with a task id. Both are fixed by the constructor and
 * exposed through getters, with no null check on the info.
 */
package cn.melnetra.android.student.homework.async;

import cn.melnetra.android.common.model.entity.homework.StudentHomeworkInfo;

public class OnGetHomeworkInfoEvent {
    int taskId;
     StudentHomeworkInfo info;

    public OnGetHomeworkInfoEvent(int taskId, StudentHomeworkInfo info)
    {
        this.taskId = taskId;
        this.info = info;
    }

    public int getTaskId() {
        return taskId;
    }

     public StudentHomeworkInfo getInfo(){
        return  info;
    }
}
