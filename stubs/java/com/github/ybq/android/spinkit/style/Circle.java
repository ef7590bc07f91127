// Stand-in for the Android-SpinKit library (not served): the "Circle" spinner as a plain drawable,
// a ring of twelve dots that fade around and turn while it is used as a ProgressBar's
// indeterminate drawable.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public class Circle extends Drawable implements Animatable {

    private static final int DOTS = 12;
    // One turn of the fading dots takes this long.
    private static final long TURN_MS = 1200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = 0xFFFFFFFF;
    private int alpha = 255;
    private boolean running;
    private long startTime;
    // Redraws the next frame while running.
    private final Runnable tick = this::invalidateSelf;

    public Circle() {
        paint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        this.color = color;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float size = Math.min(b.width(), b.height());
        if (size <= 0) {
            return;
        }
        float cx = b.exactCenterX();
        float cy = b.exactCenterY();
        float dot = size / 12f;
        float radius = size / 2f - dot;
        // The brightest dot moves one place every TURN_MS / DOTS.
        long elapsed = running ? SystemClock.uptimeMillis() - startTime : 0;
        int head = (int) ((elapsed % TURN_MS) * DOTS / TURN_MS);
        int baseAlpha = Color.alpha(color) * alpha / 255;
        for (int i = 0; i < DOTS; i++) {
            int age = (head - i + DOTS) % DOTS;
            paint.setColor(color);
            paint.setAlpha(baseAlpha * (DOTS - age) / DOTS);
            double angle = 2 * Math.PI * i / DOTS;
            canvas.drawCircle(cx + (float) (radius * Math.sin(angle)),
                    cy - (float) (radius * Math.cos(angle)), dot, paint);
        }
        if (running) {
            scheduleSelf(tick, SystemClock.uptimeMillis() + TURN_MS / DOTS);
        }
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis();
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(tick);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
