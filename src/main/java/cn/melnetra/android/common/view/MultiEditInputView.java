/*
 * Stacks a multi-line text box, at least five lines with text starting top left, over a grey
 * right-aligned counter. A LengthFilter caps the text at MAX_LENGTH characters, and a TextWatcher
 * refreshes the counter after every edit, including setText calls, so the box and the counter stay
 * in step. Callers read and write the text through getContentText and setContentText.
 */
package cn.melnetra.android.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A several-line text box with a "typed/maximum" counter under it.
 */
public class MultiEditInputView extends LinearLayout {
    private static final int MAX_LENGTH = 200;

    private EditText editText;
    private TextView countView;

    public MultiEditInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        editText = new EditText(context);
        editText.setMinLines(5);
        editText.setGravity(Gravity.TOP | Gravity.START);
        // The filter cuts both typed or pasted input and text given to setText, so setContentText
        // with 250 characters keeps the first 200.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        countView = new TextView(context);
        countView.setGravity(Gravity.END);
        countView.setTextColor(Color.GRAY);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(countView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs once per change after the text is final, so length() already includes the
                // edit.
                showCount();
            }
        });
        // Shows "0/200" before anything is typed, since the watcher only fires on changes.
        showCount();
    }

    public String getContentText() {
        return editText.getText().toString();
    }

    /**
     * null leaves the box empty.
     */
    public void setContentText(String text) {
        editText.setText(text == null ? "" : text);
        // Puts the caret after the last kept character; for "hello" the selection becomes 5.
        editText.setSelection(editText.length());
    }

    public void setHintText(String hint) {
        editText.setHint(hint);
    }

    private void showCount() {
        // For example 37 characters show as "37/200".
        countView.setText(editText.length() + "/" + MAX_LENGTH);
    }
}
