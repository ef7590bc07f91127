/*
 * Names one homework commit by student id, subject id and task id, all set in the constructor. The
 * subject id is a String, while the other two ids are ints.
 */
package cn.melnetra.android.student.homework.async;

public class OnCommitStudentHomeworkEvent {
    int studentId;
    String subjectId;
    int taskId;

    public OnCommitStudentHomeworkEvent(int studentId, String subjectId, int taskId) {
        this.studentId = studentId;
        this.subjectId = subjectId;
        this.taskId = taskId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public int getStudentId() {
        return studentId;
    }

    public int getTaskId() {
        return taskId;
    }
}
