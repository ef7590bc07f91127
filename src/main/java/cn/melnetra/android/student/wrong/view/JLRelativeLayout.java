package cn.melnetra.android.student.wrong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that takes every touch itself, so a tap anywhere on a list row (also on its
 * rich-text or web content) reaches the row's click listener.
 */
public class JLRelativeLayout extends RelativeLayout {

    public JLRelativeLayout(Context context) {
        super(context);
    }

    public JLRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
