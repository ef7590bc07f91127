/*
 * Declares one void operation on top of BaseModel taking three int arguments.
 */
package cn.melnetra.android.student.reconstruct.model;

import cn.melnetra.android.student.base.BaseModel;

public interface ITaksFollowModel extends BaseModel {


    void loadTaskFollowList(int  moduleId, int subjectId, int isShow);
}
