package cn.melnetra.android.common.util;

import android.app.Activity;
import android.app.Dialog;

/**
 * A dialog showing the given layout in the given style. The layout is set at once, so the
 * caller can look up and fill its views before show().
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Activity activity, int layoutRes, int style) {
        this(activity, layoutRes, style, false);
    }

    /**
     * @param cancelOnTouchOutside whether a tap beside the dialog closes it
     */
    public CustomDialog(Activity activity, int layoutRes, int style, boolean cancelOnTouchOutside) {
        super(activity, style);
        setContentView(layoutRes);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
    }
}
