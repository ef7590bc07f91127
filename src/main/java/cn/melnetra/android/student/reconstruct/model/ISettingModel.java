/*
 * Declares one void operation on top of BaseModel, signOut, which needs a Context.
 */
package cn.melnetra.android.student.reconstruct.model;

import android.content.Context;

import cn.melnetra.android.student.base.BaseModel;

public interface ISettingModel extends BaseModel {
    void signOut(Context context);
}
