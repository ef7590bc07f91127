/*
 * Looks up the image view and remove button of the add-image cell once, so binding is cheap;
 * SubmitQuestionAdapter uses it for the extra cell at the end of an editable list.
 */
package cn.melnetra.android.student.views.questionlist.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.melnetra.android.student.R;

/**
 * <p/>
 * 此处添加题目的图片
 */
public class ViewHolderAddAnswerImage extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public Button removeBtn;

    public ViewHolderAddAnswerImage(View v) {
        super(v);
        imageView = (ImageView) v.findViewById(R.id.imageView);
        removeBtn = (Button) v.findViewById(R.id.removeBtn);
    }
}
