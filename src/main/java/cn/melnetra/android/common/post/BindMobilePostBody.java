package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.bindMobile: the phone number, the SMS code and the client's signature
 * of both.
 */
public class BindMobilePostBody extends BasePostBody {
    private String mobile;
    private String code;
    private String sign;

    public BindMobilePostBody(Context context, String mobile, String code, String sign) {
        super(context);
        this.mobile = mobile;
        this.code = code;
        this.sign = sign;
    }
}
