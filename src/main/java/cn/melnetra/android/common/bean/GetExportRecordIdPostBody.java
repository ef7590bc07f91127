package cn.melnetra.android.common.bean;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Two requests share this body. With a recommended task it asks for the questions of that online
 * practice (recommendOnlineTask); with a filter (time frame, page, size, begin and end time) it
 * asks for an export record of the filtered wrong questions (getQuestionIdsUncheck). Fields a
 * constructor leaves null are not sent. The field names are the wire names.
 */
public class GetExportRecordIdPostBody extends BasePostBody {
    private String studentId;
    private int subjectId;
    private String recommendTaskId;
    private String timeFrame;
    private Integer page;
    private Integer size;
    private String beginTime;
    private String endTime;

    public GetExportRecordIdPostBody(Context context, String studentId, int subjectId,
            String recommendTaskId) {
        super(context);
        this.studentId = studentId;
        this.subjectId = subjectId;
        this.recommendTaskId = recommendTaskId;
    }

    public GetExportRecordIdPostBody(Context context, String studentId, int subjectId,
            String timeFrame, int page, int size, String beginTime, String endTime) {
        super(context);
        this.studentId = studentId;
        this.subjectId = subjectId;
        this.timeFrame = timeFrame;
        this.page = page;
        this.size = size;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }
}
