/*
 * A LinearLayout that intercepts every touch event, so its children never receive touches and all
 * gestures go to this layout's own onTouchEvent.
 */
package cn.melnetra.android.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class JLLinearLayout extends LinearLayout {
    public JLLinearLayout(Context context) {
        super(context);
    }

    public JLLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JLLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
