package cn.melnetra.android.common.model.entity.homework;

/** The questions of a homework task as the older homework API lists them. */
public class TaskQuestionList {
}
