package cn.melnetra.android.student.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.melnetra.android.common.listener.CommentInterface;

/**
 * Input box for a fill-in (type 18) answer, centred. It reports every change of its text to one
 * listener and can be switched between typing and read-only display.
 */
public class BlanksEditText extends EditText {

    private TextWatcher watcher;

    public BlanksEditText(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public BlanksEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * Shows text (null as empty) and from then on passes each changed text to listener. A view
     * reused in a list keeps only the newest listener, and the prefill itself is not reported.
     */
    public void setText(String text, final CommentInterface.BlanksAnswerListener listener) {
        if (watcher != null) {
            removeTextChangedListener(watcher);
            watcher = null;
        }
        setText(text == null ? "" : text);
        setSelection(getText().length());
        if (listener == null) {
            return;
        }
        watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.answer(s.toString());
            }
        };
        addTextChangedListener(watcher);
    }

    /**
     * Makes the box editable, focuses it and opens the soft keyboard.
     */
    public void focusable() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        setCursorVisible(true);
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Makes the box read-only: it can no longer take focus or show a cursor.
     */
    public void noFocusable() {
        clearFocus();
        setFocusable(false);
        setFocusableInTouchMode(false);
        setCursorVisible(false);
    }
}
