package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.onlineTaskList: one page of the student's online practices in a
 * subject.
 */
public class OnlineTaskListPostBody extends BasePostBody {
    private int subjectId;
    private int page;
    private int size;

    public OnlineTaskListPostBody(Context context, int subjectId, int page, int size) {
        super(context);
        this.subjectId = subjectId;
        this.page = page;
        this.size = size;
    }
}
