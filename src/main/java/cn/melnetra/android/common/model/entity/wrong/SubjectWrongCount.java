package cn.melnetra.android.common.model.entity.wrong;

/** The count of wrong questions to revise per subject, as the older API gives it. */
public class SubjectWrongCount {
}
