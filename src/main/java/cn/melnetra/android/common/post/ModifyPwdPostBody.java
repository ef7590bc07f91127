/*
 * Holds the old and new password strings for a change request alongside the common context-built
 * fields; neither is checked, compared or hashed here.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.changePwd: the old and the new password.
 */
public class ModifyPwdPostBody extends BasePostBody {
    private String oldPassword;
    private String newPassword;

    public ModifyPwdPostBody(Context context, String oldPassword, String newPassword) {
        super(context);
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
}
