/*
 * Stores the school, subject, source and paging values exactly as given, after the base body is
 * built from the context.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.getAllReasons: one page of the school's wrong reasons in a subject.
 */
public class GetAllReasonsPostBody extends BasePostBody {
    private String schoolId;
    private int subjectId;
    private int source;
    /**
     * page and size pick which slice of the list the request asks for. No bounds are checked here,
     * so zero or negative values are sent as they are.
     */
    private int page;
    private int size;

    public GetAllReasonsPostBody(Context context, String schoolId, int subjectId, int source,
            int page, int size) {
        super(context);
        this.schoolId = schoolId;
        this.subjectId = subjectId;
        this.source = source;
        this.page = page;
        this.size = size;
    }
}
