package cn.melnetra.android.common.model.entity.answer;

/** The answers of a homework task as the older homework API lists them. */
public class AnswerDetails {
}
