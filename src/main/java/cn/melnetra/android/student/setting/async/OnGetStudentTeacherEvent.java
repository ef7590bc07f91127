/*
 * Carries a list of Teacher entities as an event payload, stored as given and returned unchanged
 * by getTeachers.
 */
package cn.melnetra.android.student.setting.async;

import cn.melnetra.android.common.model.entity.Teacher;

import java.util.List;

public class OnGetStudentTeacherEvent {
    List<Teacher> teachers;

    public OnGetStudentTeacherEvent(List<Teacher> teachers) {
        this.teachers = teachers;
    }

    public List<Teacher> getTeachers() {
        return teachers;
    }
}
