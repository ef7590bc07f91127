/*
 * Contract for logging in with a context, a mobile number, a password and a device bound id.
 */
package cn.melnetra.android.student.reconstruct.model;

import android.content.Context;

import cn.melnetra.android.student.base.BaseModel;

/**
 * 登录
 */

public interface ILoginModel extends BaseModel {

    void login(Context context, String mobile, String password, int deviceBoundId);

}
