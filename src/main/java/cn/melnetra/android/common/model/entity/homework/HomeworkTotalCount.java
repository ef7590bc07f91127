package cn.melnetra.android.common.model.entity.homework;

/** The homework counts of a student as the older homework API gives them. */
public class HomeworkTotalCount {
}
