package cn.melnetra.android.common.bean;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Asks for an export record of a student's wrong questions with one wrong reason in a subject,
 * optionally within a time range (getTagIdLevell). Fields left null are not sent. The field names
 * are the wire names.
 */
public class TagIdLevellPostBody extends BasePostBody {
    private String tagId;
    private String studentId;
    private Integer subjectId;
    private String beginTime;
    private String endTime;

    public TagIdLevellPostBody(Context context, String tagId, String studentId, Integer subjectId,
            String beginTime, String endTime) {
        super(context);
        this.tagId = tagId;
        this.studentId = studentId;
        this.subjectId = subjectId;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }
}
