/*
 * Holds a task id, a student id, a list of AnswerMarkQuestion and a StuHomeworkStat, all set once
 * in the constructor. Because the fields are package-private, code in this package can change them
 * after construction. The list is kept by reference. Call sites must pass the task id first, then
 * the student id, since both are plain ints and a swap would not be caught by type checks.
 */
package cn.melnetra.android.student.homework.async;

import cn.melnetra.android.common.model.entity.answer.AnswerMarkQuestion;
import cn.melnetra.android.common.model.entity.answer.StuHomeworkStat;

import java.util.List;

public class OnGetHomeworkAnswerAndMarkEvent {
    int taskId;
    int studentId;
    List<AnswerMarkQuestion> homeworkAnswerMark;
    StuHomeworkStat stat;


    public int getTaskId() {
        return taskId;
    }

    public int getStudentId() {
        return studentId;
    }

    public List<AnswerMarkQuestion> getHomeworkAnswerMark() {
        return homeworkAnswerMark;
    }

    public StuHomeworkStat getStat() {
        return stat;
    }

    public OnGetHomeworkAnswerAndMarkEvent(int taskId, int studentId, List<AnswerMarkQuestion> homeworkAnswerMark, StuHomeworkStat stat) {
        this.taskId = taskId;
        this.studentId = studentId;
        this.homeworkAnswerMark = homeworkAnswerMark;
        this.stat = stat;
    }
}
