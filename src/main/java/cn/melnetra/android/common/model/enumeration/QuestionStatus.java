package cn.melnetra.android.common.model.enumeration;

/**
 * Where a question stands for the student: not done, done, or marked with its score (0, 50 or 100).
 */
public enum QuestionStatus {
    UNDO,
    DONE,
    MARKED_0,
    MARKED_50,
    MARKED_100
}
