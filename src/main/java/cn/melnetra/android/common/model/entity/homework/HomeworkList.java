package cn.melnetra.android.common.model.entity.homework;

/** A page of homework tasks as the older homework API lists them. */
public class HomeworkList {
}
