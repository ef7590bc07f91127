/*
 * Pairs a task id with a student id. Both are ints and the task id comes first, so swapped
 * arguments still compile.
 */
package cn.melnetra.android.student.homework.async;

public class OnGetHomeworkContentEvent {
    int taskId;
    int studentId;

    public OnGetHomeworkContentEvent(int taskId, int studentId)
    {
        this.taskId = taskId;
        this.studentId = studentId;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getStudentId() {
        return studentId;
    }

}
