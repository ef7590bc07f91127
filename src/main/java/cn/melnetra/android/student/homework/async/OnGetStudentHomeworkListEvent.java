/*
 * Carries a StudentHomeWorkInfoList result along with the student id and subject string passed in
 * beside it. A receiver can compare those two values against its own before using the list. The
 * constructor takes the result first, then the student id, then the subject.
 */
package cn.melnetra.android.student.homework.async;

import cn.melnetra.android.common.model.result.StudentHomeWorkInfoList;

public class OnGetStudentHomeworkListEvent {
    StudentHomeWorkInfoList result;
    int studentId;
    String subject;

    public OnGetStudentHomeworkListEvent(StudentHomeWorkInfoList result, int studentId, String subject) {
        this.result = result;
        this.studentId = studentId;
        this.subject = subject;
    }

    public StudentHomeWorkInfoList getResult() {
        return result;
    }

    public int getStudentId() {
        return studentId;
    }

    public String getSubject() {
        return subject;
    }
}
