/*
 * Callback pair for a tap and a long press on a list item, each given the clicked view and its
 * position.
 */
package cn.melnetra.android.student.views.questionlist.listener;

import android.view.View;

public interface ShareItemOnClickListener {
    void onItemClick(View v, int position);

    void onItemLongClick(View view, int position);
}
