package cn.melnetra.android.common.bean;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Asks for one page of the questions of an export record (geTitleList). The field names are the
 * wire names.
 */
public class GetExportRecordldPostBody extends BasePostBody {
    private String studentId;
    private String recordId;
    private int page;
    private int size;

    public GetExportRecordldPostBody(Context context, String studentId, String recordId, int page,
            int size) {
        super(context);
        this.studentId = studentId;
        this.recordId = recordId;
        this.page = page;
        this.size = size;
    }
}
