package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.changeHeadImage: the URL of the uploaded avatar.
 */
public class ChangeUserHeadPostBody extends BasePostBody {
    private String headImage;

    public ChangeUserHeadPostBody(Context context, String headImage) {
        super(context);
        this.headImage = headImage;
    }
}
