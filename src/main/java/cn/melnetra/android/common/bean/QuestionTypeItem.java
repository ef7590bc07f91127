package cn.melnetra.android.common.bean;

import java.io.Serializable;

/**
 * A row of a homework's question list (a question, a heading, the summary or a photo). Lists of
 * rows travel in Intents, so every row is Serializable.
 */
public interface QuestionTypeItem extends Serializable {
}
