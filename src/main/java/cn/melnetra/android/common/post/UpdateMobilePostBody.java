package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.updateMobile: the new phone number, the kind of message (1), the SMS
 * code and the client's signature of number and code.
 */
public class UpdateMobilePostBody extends BasePostBody {
    private String mobile;
    private int type;
    private String code;
    private String sign;

    public UpdateMobilePostBody(Context context, String mobile, int type, String code,
            String sign) {
        super(context);
        this.mobile = mobile;
        this.type = type;
        this.code = code;
        this.sign = sign;
    }
}
