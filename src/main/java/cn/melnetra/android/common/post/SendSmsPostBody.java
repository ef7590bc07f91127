package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.sendSms: the phone number, the client's signature of it, and the kind
 * of message (1).
 */
public class SendSmsPostBody extends BasePostBody {
    private String mobile;
    private String sign;
    private int type;

    public SendSmsPostBody(Context context, String mobile, String sign, int type) {
        super(context);
        this.mobile = mobile;
        this.sign = sign;
        this.type = type;
    }
}
