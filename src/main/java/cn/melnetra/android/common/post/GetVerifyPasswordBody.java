package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.checkPassword: the password the student typed.
 */
public class GetVerifyPasswordBody extends BasePostBody {
    private String password;

    public GetVerifyPasswordBody(Context context, String password) {
        super(context);
        this.password = password;
    }
}
