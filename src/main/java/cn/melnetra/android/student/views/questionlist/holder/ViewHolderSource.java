/*
 * Holds the single text view of a source heading row, into which the adapter writes the source
 * name of a QuestionListItemSource entry.
 */
package cn.melnetra.android.student.views.questionlist.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.melnetra.android.student.R;

/**
 *  题目来源 如 同步训练
 */
public class ViewHolderSource extends RecyclerView.ViewHolder {
    public TextView sourceName;

    public ViewHolderSource(View v) {
        super(v);
        sourceName = (TextView) v.findViewById(R.id.sourceName);
    }
}
