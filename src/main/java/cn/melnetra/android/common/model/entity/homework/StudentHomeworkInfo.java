package cn.melnetra.android.common.model.entity.homework;

import cn.melnetra.android.common.model.enumeration.HomeworkStatus;

import java.io.Serializable;

/**
 * A student's state on one homework of the older homework API: where it stands and the average
 * score. Kept inside a serialized homework, so Serializable.
 */
public class StudentHomeworkInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private HomeworkStatus status;
    private float avgScore;

    public float getAvgScore() {
        return avgScore;
    }

    public HomeworkStatus getEnumStatus() {
        return status;
    }

    /** The result counts are shown only once the homework is marked. */
    public boolean canshowStat() {
        return status == HomeworkStatus.MARKED;
    }
}
