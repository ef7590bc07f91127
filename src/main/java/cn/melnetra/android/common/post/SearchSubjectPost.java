package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.getTaskList: the student's subjects with their open homework (the
 * caller passes an empty userId).
 */
public class SearchSubjectPost extends BasePostBody {
    private String userId;

    public SearchSubjectPost(Context context, String userId) {
        super(context);
        this.userId = userId;
    }
}
