package cn.melnetra.android.student.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * The fill-in answer box of the question list rows: the same as BlanksEditText, but the text starts
 * at the left edge.
 */
public class BlanksEditTextLeft extends BlanksEditText {

    public BlanksEditTextLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }
}
