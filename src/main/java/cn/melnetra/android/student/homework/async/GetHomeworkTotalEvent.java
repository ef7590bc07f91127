/*
 * Immutable holder for one HomeworkTotalCount, set in the constructor and returned unchanged.
 * Nothing checks it for null.
 */
package cn.melnetra.android.student.homework.async;

import cn.melnetra.android.common.model.entity.homework.HomeworkTotalCount;

public class GetHomeworkTotalEvent {
    private HomeworkTotalCount totalCount;

    public GetHomeworkTotalEvent(HomeworkTotalCount totalCount) {
        this.totalCount = totalCount;
    }

    public HomeworkTotalCount getTotalCount() {
        return totalCount;
    }
}
