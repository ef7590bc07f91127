package cn.melnetra.android.common.model.entity.wrong;

/** The wrong questions a student recorded, as the older API lists them. */
public class CustomWrongFollowList {
}
