package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.testVerify: an error text the client reports.
 */
public class SetLogPostBody extends BasePostBody {
    private String log;

    public SetLogPostBody(Context context, String log) {
        super(context);
        this.log = log;
    }
}
