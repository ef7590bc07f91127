package cn.melnetra.android.common.ui;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Sizes of dialogs relative to the screen.
 */
public class DensityUtil {

    /**
     * Width of a centred dialog: 85% of the screen width, in pixels.
     */
    public static int getWidth(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return (int) (metrics.widthPixels * 0.85f);
    }
}
