package cn.melnetra.android.student.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout that draws a soft shadow under each visible child, so the content looks lifted
 * off the page.
 */
public class ShadowContainer extends FrameLayout {

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShadowContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float radius = 4 * getResources().getDisplayMetrics().density;
        shadowPaint.setColor(Color.WHITE);
        shadowPaint.setShadowLayer(radius, 0, radius / 2, Color.argb(0x33, 0, 0, 0));
        // Shadow layers on shapes are drawn only in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                canvas.drawRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), shadowPaint);
            }
        }
        super.dispatchDraw(canvas);
    }
}
