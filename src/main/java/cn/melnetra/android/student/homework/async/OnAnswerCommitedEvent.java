/*
 * Has package-private serial and taskId ints with no constructor or getters, so both stay zero
 * unless set from inside this package.
 */
package cn.melnetra.android.student.homework.async;

public class OnAnswerCommitedEvent {
    int serial;
    int taskId;
}
