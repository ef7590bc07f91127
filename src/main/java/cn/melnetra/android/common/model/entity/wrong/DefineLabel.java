package cn.melnetra.android.common.model.entity.wrong;

/** A student's own wrong-reason label, as the older API gives it. */
public class DefineLabel {
}
