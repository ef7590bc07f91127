package cn.melnetra.android.common.model.entity.wrong;

/** A wrong question with its details, as the older API gives it. */
public class SubjectWrongDetail {
}
