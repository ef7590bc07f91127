package cn.melnetra.android.common.model.entity.revise;

/** The homework time of one subject as the older API lists it. */
public class SubjectCost {
}
