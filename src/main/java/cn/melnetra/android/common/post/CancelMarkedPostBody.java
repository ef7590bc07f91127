package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.cancelMarked: the answer whose wrong mark is taken back.
 */
public class CancelMarkedPostBody extends BasePostBody {
    private String answerId;

    public CancelMarkedPostBody(Context context, String answerId) {
        super(context);
        this.answerId = answerId;
    }
}
