/*
 * Declares one void operation on top of BaseModel taking a teacher code string.
 */
package cn.melnetra.android.student.reconstruct.model;

import cn.melnetra.android.student.base.BaseModel;

public interface IStudentTeacherModel extends BaseModel {

    void getTeacherList(String teacherCode);
}
