package cn.melnetra.android.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that takes every touch itself, so a tap anywhere on it (children included)
 * is one click on the layout.
 */
public class JLRelativeLayout extends RelativeLayout {
    public JLRelativeLayout(Context context) {
        super(context);
    }

    public JLRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JLRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
