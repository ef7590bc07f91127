/*
 * Carries only a message string, set once in the constructor, rather than a Throwable.
 */
package cn.melnetra.android.student.homework.async;

public class ThrowableEvent {

    private String message;

    public ThrowableEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
