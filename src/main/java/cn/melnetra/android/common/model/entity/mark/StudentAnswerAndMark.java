package cn.melnetra.android.common.model.entity.mark;

/** A student's answer to a question with its marking, as the older API lists them. */
public class StudentAnswerAndMark {
}
