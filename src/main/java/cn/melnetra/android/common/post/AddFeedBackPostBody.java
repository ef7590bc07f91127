package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.addFeedBack: the opinion text, the uploaded pictures (a Gson list of
 * Image) and a contact phone.
 */
public class AddFeedBackPostBody extends BasePostBody {
    private String content;
    private String images;
    private String mobile;

    public AddFeedBackPostBody(Context context, String content, String images, String mobile) {
        super(context);
        this.content = content;
        this.images = images;
        this.mobile = mobile;
    }
}
