// Stand-in for the SwipeBackLayout library (not served): wraps an activity's content, and a
// swipe that starts at an enabled edge and crosses a third of the width closes the activity.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {

    public static final int EDGE_LEFT = 1;

    private int edgeFlags = EDGE_LEFT;
    private float downX = -1;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    /** Which edges (EDGE_LEFT, ...) a swipe may start from. */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
    }

    /** Moves the activity's content into this layout, so swipes over the screen reach it. */
    public void attachToActivity(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        float edge = 20 * getResources().getDisplayMetrics().density;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = (edgeFlags & EDGE_LEFT) != 0 && event.getX() <= edge ? event.getX() : -1;
        }
        // Only a swipe that started at the edge and moves right is taken from the children.
        return downX >= 0 && event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getX() - downX > edge;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (downX < 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP && event.getX() - downX > getWidth() / 3f) {
            ((Activity) getContext()).finish();
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            downX = -1;
        }
        return true;
    }
}
