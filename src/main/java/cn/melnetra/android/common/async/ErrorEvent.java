package cn.melnetra.android.common.async;

/**
 * EventBus event that carries a failure of a background call to the screen that shows it.
 */
public class ErrorEvent {
    private Throwable exception;

    public ErrorEvent(Throwable exception) {
        this.exception = exception;
    }

    public Throwable getException() {
        return exception;
    }
}
