/*
 * A single callback that reports a reason-add click at an index.
 */
package cn.melnetra.android.student.reconstruct.listener;

public interface OnReasonAddClickListener {

    void reasonAddClicked(int index);
}
