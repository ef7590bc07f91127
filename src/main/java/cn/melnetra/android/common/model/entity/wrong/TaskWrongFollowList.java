package cn.melnetra.android.common.model.entity.wrong;

/** The followed wrong questions of homework tasks, as the older API lists them. */
public class TaskWrongFollowList {
}
