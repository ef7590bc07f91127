/*
 * A single callback that reports a share item click by its index.
 */
package cn.melnetra.android.student.reconstruct.listener;

public interface ShareItemClickListener {

    void shareItemClick(int index);
}
