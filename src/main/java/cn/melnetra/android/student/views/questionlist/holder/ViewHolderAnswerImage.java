/*
 * Holds the image view and remove button of one answer-image row; the adapter loads a local file
 * or remote address into imageView and sets up removeBtn only when editing.
 */
package cn.melnetra.android.student.views.questionlist.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.melnetra.android.student.R;

/**
 * 题目图片的 ViewHolder
 */
public class ViewHolderAnswerImage extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public Button removeBtn;

    public ViewHolderAnswerImage(View v) {
        super(v);
        imageView = (ImageView) v.findViewById(R.id.imageView);
        removeBtn = (Button) v.findViewById(R.id.removeBtn);
    }
}
