/*
 * Carries a position int and a boolean named type. Watch argument order: the constructor takes
 * position first, then type.
 */
package cn.melnetra.android.student.homework.async;

public class VoteQuestionEvent {

    private boolean type;
    private int position;

    public VoteQuestionEvent(int position, boolean type) {
        this.type = type;
        this.position = position;
    }

    public boolean getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

}
