package cn.melnetra.android.common.model.entity.wrong;

/** Wrong-question counts per wrong reason, as the older API lists them. */
public class WrongTagStatList {
}
