/*
 * Declares four void operations on top of BaseModel; loadData takes six int filters, and
 * WrongAnswer takes no arguments at all.
 */
package cn.melnetra.android.student.reconstruct.model;

import cn.melnetra.android.student.base.BaseModel;

public interface ITaskListModel extends BaseModel {

    void loadData(int moduleId, int subjectId, int type, int visible, int isOnline, int time);

    void loadTimeList(int moduleId, int subjectId);

    void checkIsEnd(String questionId);

    void WrongAnswer();
}
