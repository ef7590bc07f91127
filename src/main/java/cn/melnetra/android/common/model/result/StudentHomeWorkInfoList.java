package cn.melnetra.android.common.model.result;

/** The homework of a student as the older homework API lists it. */
public class StudentHomeWorkInfoList {
}
