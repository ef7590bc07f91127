package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * The new avatar URL, posted on the EventBus after StudentService.changeHeadImage so that open
 * screens show it.
 */
public class TchChangeAvatarPostBody extends BasePostBody {
    private String headImage;

    public TchChangeAvatarPostBody(Context context, String headImage) {
        super(context);
        this.headImage = headImage;
    }

    public String getHeadImage() {
        return headImage;
    }
}
