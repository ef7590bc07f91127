// Stand-in for drakeet's UIButton library (not served): a Button (the library adds a press
// effect). Layouts set its text with android:text.
package me.drakeet.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class UIButton extends Button {

    public UIButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
