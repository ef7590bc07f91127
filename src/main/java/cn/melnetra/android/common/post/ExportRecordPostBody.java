package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.exportRecordBySunjectId (the student's exports in a subject) and
 * downloadInfo (one export record).
 */
public class ExportRecordPostBody extends BasePostBody {
    private String studentId;
    private Integer subjectId;
    private String recordId;

    // The student's export records in a subject (exportRecordBySunjectId).
    public ExportRecordPostBody(Context context, String studentId, int subjectId) {
        super(context);
        this.studentId = studentId;
        this.subjectId = subjectId;
    }

    // One export record (downloadInfo).
    public ExportRecordPostBody(Context context, String recordId) {
        super(context);
        this.recordId = recordId;
    }
}
