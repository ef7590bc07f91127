package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.getMonths: the months that have wrong questions in a subject.
 */
public class GetWrongMonthsPostBody extends BasePostBody {
    private int subjectId;

    public GetWrongMonthsPostBody(Context context, int subjectId) {
        super(context);
        this.subjectId = subjectId;
    }
}
