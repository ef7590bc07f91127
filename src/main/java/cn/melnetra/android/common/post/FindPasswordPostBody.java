package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.findPassword: the phone number, the SMS code sent to it and the new
 * password.
 */
public class FindPasswordPostBody extends BasePostBody {
    private String mobile;
    private String code;
    private String password;

    public FindPasswordPostBody(Context context, String mobile, String code, String password) {
        super(context);
        this.mobile = mobile;
        this.code = code;
        this.password = password;
    }
}
