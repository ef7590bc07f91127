package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.getTaskFollow: one page of the student's followed questions in a
 * subject.
 */
public class GetTaskFollowPostBody extends BasePostBody {
    private int subjectId;
    private int page;
    private int size;

    public GetTaskFollowPostBody(Context context, int subjectId, int page, int size) {
        super(context);
        this.subjectId = subjectId;
        this.page = page;
        this.size = size;
    }
}
