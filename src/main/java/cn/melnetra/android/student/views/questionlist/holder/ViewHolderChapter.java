/*
 * Holds the two text views of a chapter heading row; the adapter writes "P" plus the page number
 * into page and the chapter title into chapterName.
 */
package cn.melnetra.android.student.views.questionlist.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.melnetra.android.student.R;

/**
 * 题目所属的章节的 ViewHolder
 */
public class ViewHolderChapter extends RecyclerView.ViewHolder {
    public TextView page;
    public TextView chapterName;

    public ViewHolderChapter(View v) {
        super(v);
        page = (TextView) v.findViewById(R.id.page);
        chapterName = (TextView) v.findViewById(R.id.chapterName);
    }
}
