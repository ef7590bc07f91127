package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.getTimeList: the months that have homework in a subject (userType is
 * 0, a student).
 */
public class GetTimeListBody extends BasePostBody {
    private int userType;
    private int subjectId;

    public GetTimeListBody(Context context, int userType, int subjectId) {
        super(context);
        this.userType = userType;
        this.subjectId = subjectId;
    }
}
