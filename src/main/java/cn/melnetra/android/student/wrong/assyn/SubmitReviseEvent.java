/*
 * Carries only an int position, set once in the constructor and read through getCurrentPosition.
 */
package cn.melnetra.android.student.wrong.assyn;

public class SubmitReviseEvent {
    private int currentPosition;

    public SubmitReviseEvent(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }
}
