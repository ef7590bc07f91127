/*
 * A single callback that reports a clicked item by its position.
 */
package cn.melnetra.android.student.reconstruct.listener;

public interface ItemOnclickListener {
    void OnItemClicked(int position);
}
