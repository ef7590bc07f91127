package cn.melnetra.android.common.model.entity.homework;

/** The answer to saving a subject's homework time; its content is not read. */
public class MyObject {
}
