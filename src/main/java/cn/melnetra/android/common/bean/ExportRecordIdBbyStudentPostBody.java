package cn.melnetra.android.common.bean;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Asks for an export record of a student's wrong questions on one knowledge point of a subject
 * (getExportIdByStudent). The field names are the wire names.
 */
public class ExportRecordIdBbyStudentPostBody extends BasePostBody {
    private String knowledgeId;
    private String studentId;
    private Integer subjectId;

    public ExportRecordIdBbyStudentPostBody(Context context, String knowledgeId, String studentId,
            Integer subjectId) {
        super(context);
        this.knowledgeId = knowledgeId;
        this.studentId = studentId;
        this.subjectId = subjectId;
    }
}
