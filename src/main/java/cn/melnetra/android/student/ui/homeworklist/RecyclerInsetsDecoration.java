package cn.melnetra.android.student.ui.homeworklist;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a 4 dp gap around each item, so the image thumbnails of a grid do not touch.
 */
public class RecyclerInsetsDecoration extends RecyclerView.ItemDecoration {

    private final int inset;

    public RecyclerInsetsDecoration(Context context) {
        this.inset = Math.round(4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(inset, inset, inset, inset);
    }
}
