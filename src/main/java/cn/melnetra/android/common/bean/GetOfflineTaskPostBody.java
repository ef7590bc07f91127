package cn.melnetra.android.common.bean;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Three requests share this body: the questions of an extension practice (recommendTaskId only,
 * extendTaskQuestions), the questions of a paper-practice export record (studentId and recordId,
 * offlineTaskExportId) and the export record of a subject's paper practice (studentId and
 * subjectId, recommendOfflineTask). Fields a constructor leaves null are not sent. The field
 * names are the wire names.
 */
public class GetOfflineTaskPostBody extends BasePostBody {
    private String recommendTaskId;
    private String studentId;
    private String recordId;
    private Integer subjectId;

    public GetOfflineTaskPostBody(Context context, String recommendTaskId) {
        super(context);
        this.recommendTaskId = recommendTaskId;
    }

    public GetOfflineTaskPostBody(Context context, String studentId, String recordId) {
        super(context);
        this.studentId = studentId;
        this.recordId = recordId;
    }

    public GetOfflineTaskPostBody(Context context, String studentId, int subjectId) {
        super(context);
        this.studentId = studentId;
        this.subjectId = subjectId;
    }
}
