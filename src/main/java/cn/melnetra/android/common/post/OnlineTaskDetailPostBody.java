package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.onlineTaskDetail: the report of an online practice.
 */
public class OnlineTaskDetailPostBody extends BasePostBody {
    private String recommendTaskId;

    public OnlineTaskDetailPostBody(Context context, String recommendTaskId) {
        super(context);
        this.recommendTaskId = recommendTaskId;
    }
}
