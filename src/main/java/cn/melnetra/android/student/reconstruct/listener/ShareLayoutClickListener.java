/*
 * A single callback that reports a share layout click by its index.
 */
package cn.melnetra.android.student.reconstruct.listener;

public interface ShareLayoutClickListener {

    void onShareLayoutClicked(int mIndex);
}
