package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.getTeacherList: the student whose teachers are asked for.
 */
public class GetTeacherListPostBody extends BasePostBody {
    private String studentId;

    public GetTeacherListPostBody(Context context, String studentId) {
        super(context);
        this.studentId = studentId;
    }
}
