/*
 * Scales a dp size by the screen density and rounds to the nearest pixel.
 */
package cn.melnetra.android.common.ui;

import android.content.Context;

/**
 * Converts density-independent sizes to pixels.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds: 3dp at density 1.5 gives 4.5, then 5.
        return (int) (dipValue * scale + 0.5f);
    }
}
