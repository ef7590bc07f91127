package cn.melnetra.android.common.model.entity.answer;

/** A question's answer and marking as the older homework API lists them. */
public class AnswerMarkQuestion {
}
