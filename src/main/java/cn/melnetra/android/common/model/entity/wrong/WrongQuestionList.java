package cn.melnetra.android.common.model.entity.wrong;

/** A page of wrong questions, as the older API lists them. */
public class WrongQuestionList {
}
