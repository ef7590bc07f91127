/*
 * Declares one void operation on top of BaseModel taking a Context, an int type and a task id.
 */
package cn.melnetra.android.student.reconstruct.model;

import android.content.Context;

import cn.melnetra.android.student.base.BaseModel;

public interface IWrongDestributeModel extends BaseModel {

    void loadData(Context context, int type, String taskId);
}
