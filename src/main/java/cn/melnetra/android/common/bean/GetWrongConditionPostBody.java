package cn.melnetra.android.common.bean;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Asks for one page of a student's wrong questions of a subject filtered by time
 * (getWrongCondition; the kinds and question types travel beside the body). Times are
 * "yyyy-MM-dd HH:mm:ss". The field names are the wire names.
 */
public class GetWrongConditionPostBody extends BasePostBody {
    private String studentId;
    private int subjectId;
    private String timeFrame;
    private int page;
    private int size;
    private String beginTime;
    private String endTime;

    public GetWrongConditionPostBody(Context context, String studentId, int subjectId,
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
