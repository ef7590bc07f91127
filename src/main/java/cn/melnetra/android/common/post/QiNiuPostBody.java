package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.getUploadToken and getQNToken: only the common fields.
 */
public class QiNiuPostBody extends BasePostBody {
    public QiNiuPostBody(Context context) {
        super(context);
    }
}
