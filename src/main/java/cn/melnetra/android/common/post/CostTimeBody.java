package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.getSubjectCost: the student whose time per subject is asked for.
 */
public class CostTimeBody extends BasePostBody {
    private String studentId;

    public CostTimeBody(Context context, String studentId) {
        super(context);
        this.studentId = studentId;
    }
}
