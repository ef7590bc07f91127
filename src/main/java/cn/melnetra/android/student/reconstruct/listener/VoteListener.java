/*
 * A single callback that reports a vote click by its index.
 */
package cn.melnetra.android.student.reconstruct.listener;

public interface VoteListener {

    void voteClicked(int index);
}
