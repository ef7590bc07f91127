/*
 * Declares two void operations on top of BaseModel, each needing a Context together with a string
 * id or token.
 */
package cn.melnetra.android.student.reconstruct.model;

import android.content.Context;

import cn.melnetra.android.student.base.BaseModel;

public interface IUserModel extends BaseModel{

    void getStuInfo(Context context, String taskId);

    void getTaskList(Context context, String token);
}
