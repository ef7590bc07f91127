package cn.melnetra.android.common.model.entity;

/** A teacher of the older user API. */
public class Teacher {
}
