package cn.melnetra.android.common.ui;

import androidx.appcompat.app.AppCompatActivity;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * Base of the activities that may be closed by a swipe from the screen edge. The layout only
 * keeps the swipe settings; the screens close through their back buttons.
 */
public class SwipeBackAppCompatActivity extends AppCompatActivity {
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackLayout getSwipeBackLayout() {
        if (swipeBackLayout == null) {
            swipeBackLayout = new SwipeBackLayout(this);
        }
        return swipeBackLayout;
    }
}
