package cn.melnetra.android.student.wrong.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A ring chart: each ValueColorEntity gets an arc of its own colour, as long as its share of the
 * total, starting at the top and going clockwise. With no values it shows an empty grey ring.
 */
public class PipeChartView extends View {

    private static final int EMPTY_COLOR = Color.parseColor("#E5E5E5");

    private final List<ValueColorEntity> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public PipeChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setData(List<ValueColorEntity> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float diameter = Math.min(width, height);
        if (diameter <= 0) {
            return;
        }
        // The ring is a quarter of the radius thick and sits centred in the view.
        float stroke = diameter / 8;
        float left = getPaddingLeft() + (width - diameter) / 2 + stroke / 2;
        float top = getPaddingTop() + (height - diameter) / 2 + stroke / 2;
        bounds.set(left, top, left + diameter - stroke, top + diameter - stroke);
        paint.setStrokeWidth(stroke);

        double total = 0;
        for (ValueColorEntity entity : data) {
            if (entity.getValue() > 0) {
                total += entity.getValue();
            }
        }
        if (total <= 0) {
            paint.setColor(EMPTY_COLOR);
            canvas.drawArc(bounds, 0, 360, false, paint);
            return;
        }
        float start = -90;
        for (ValueColorEntity entity : data) {
            if (entity.getValue() <= 0) {
                continue;
            }
            float sweep = (float) (entity.getValue() / total * 360);
            paint.setColor(entity.getColor());
            canvas.drawArc(bounds, start, sweep, false, paint);
            start += sweep;
        }
    }
}
