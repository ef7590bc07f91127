package cn.melnetra.android.common.module.person;

/** Who is logged in on the older user API: a student or a guardian. */
public enum UserType {
    STUDENT,
    GUARDIAN
}
