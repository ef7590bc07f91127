/*
 * Callbacks delivering an error message string or a list of TeacherDetailBean to a view.
 */
package cn.melnetra.android.student.reconstruct.view;

import cn.melnetra.android.common.bean.TeacherDetailBean;

import java.util.List;

public interface IStudentTeacherView {
    void showError(String error);
    void loadTeacher(List<TeacherDetailBean> beanList);
}
