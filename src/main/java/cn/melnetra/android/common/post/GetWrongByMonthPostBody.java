/*
 * Carries the student, subject, year, month, paging and status values that select one page of a
 * month's wrong questions, alongside the fields BasePostBody sets from the context.
 */
package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.getWrongByMonth: one page of the student's wrong questions of a month.
 */
public class GetWrongByMonthPostBody extends BasePostBody {
    private String studentId;
    private int subjectId;
    private int year;
    private int month;
    private int page;
    private int size;
    private int status;

    public GetWrongByMonthPostBody(Context context, String studentId, int subjectId, int year,
            int month, int page, int size, int status) {
        super(context);
        this.studentId = studentId;
        this.subjectId = subjectId;
        // Year and month are kept as separate ints, and neither is range-checked.
        this.year = year;
        this.month = month;
        this.page = page;
        this.size = size;
        this.status = status;
    }
}
