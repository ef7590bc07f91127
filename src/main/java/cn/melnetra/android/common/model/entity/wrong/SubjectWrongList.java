package cn.melnetra.android.common.model.entity.wrong;

/** The wrong questions of a subject, as the older API lists them. */
public class SubjectWrongList {
}
