package cn.melnetra.android.common.model.enumeration;

/** Where a homework stands for the student: not submitted, submitted, or marked by the teacher. */
public enum HomeworkStatus {
    UNSUBMITTED,
    SUBMITTED,
    MARKED
}
