package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.getStuInfo: only the common fields; the student id goes as its own
 * field.
 */
public class GetStuInfoPostBody extends BasePostBody {
    public GetStuInfoPostBody(Context context) {
        super(context);
    }
}
