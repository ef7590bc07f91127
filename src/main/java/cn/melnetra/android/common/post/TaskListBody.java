package cn.melnetra.android.common.post;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

/**
 * Body of StudentService.getHomeworkList: one page of the homework of a subject in a month
 * (userType is 0, a student).
 */
public class TaskListBody extends BasePostBody {
    private int subjectId;
    private int userType;
    private int page;
    private int size;
    private int year;
    private int month;

    public TaskListBody(Context context, int subjectId, int userType, int page, int size, int year,
            int month) {
        super(context);
        this.subjectId = subjectId;
        this.userType = userType;
        this.page = page;
        this.size = size;
        this.year = year;
        this.month = month;
    }
}
