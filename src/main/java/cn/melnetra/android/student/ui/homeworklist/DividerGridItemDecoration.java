/*
 * Gives every grid cell a gap of size pixels on its right and below it, and paints those gaps grey
 * so that neighbouring cells share one line. getItemOffsets reserves the space and onDraw fills it
 * behind the cells.
 */
package cn.melnetra.android.student.ui.homeworklist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Thin grey lines between the cells of a grid: one on the right and one at the bottom of each
 * cell.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final int size;
    private final Paint paint = new Paint();

    public DividerGridItemDecoration(Context context) {
        // Half a dp rounded, never less than 1 px: density 3 gives round(1.5) = 2, density 2 gives
        // 1, and density 0.75 gives 0, which is raised to 1.
        this.size = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density / 2));
        paint.setColor(Color.parseColor("#E5E5E5"));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(0, 0, size, size);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Margins are added so the lines start outside the cell's margin box, which is where
            // getItemOffsets left the gap.
            int left = child.getLeft() - params.leftMargin;
            int right = child.getRight() + params.rightMargin;
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // Bottom line spans the cell and its right line, so crossings are filled.
            c.drawRect(left, bottom, right + size, bottom + size, paint);
            c.drawRect(right, top, right + size, bottom, paint);
        }
    }
}
