/*
 * Builds the whole dialog content in code: a white vertical panel with 16 dp of padding converted
 * to pixels, holding a hidden title, a text box of at least three lines preset with the given
 * text, and a row of two equal-width buttons. Both buttons pass the box's current text to the
 * single OnCloseListener with a flag, false for cancel and true for confirm. Cancel dismisses
 * before calling the listener; confirm calls it and leaves the dialog open. setTitle and
 * setEditText change the content after construction.
 */
package cn.melnetra.android.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnetra.android.common.R;

/**
 * A dialog with a title, a text box and 取消 / 确定. Cancel closes it; confirm hands the text to
 * the listener and leaves closing to the caller (e.g. after the request succeeded).
 */
public class CommonDialog extends Dialog {

    public interface OnCloseListener {
        /**
         * confirm is true only for the confirm button; content is the box's text at the moment of
         * the click.
         */
        void onClick(Dialog dialog, boolean confirm, String content);
    }

    private final OnCloseListener listener;
    private final TextView titleView;
    private final EditText editText;

    /**
     * @param content the text the box starts with
     */
    public CommonDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;

        // Converts dp to pixels: density 2.0 gives 32 px per side, and density 1.5 gives 24; the
        // cast drops any fraction.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);

        titleView = new TextView(context);
        // Ids from the library's resources let code that holds the dialog find these generated
        // views with findViewById.
        titleView.setId(R.id.title);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        // Starts GONE so a dialog that never gets setTitle shows no empty title row.
        titleView.setVisibility(View.GONE);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        editText.setId(R.id.editText);
        editText.setHint("请输入内容");
        editText.setMinLines(3);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setText(content);
        root.addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setId(R.id.btn_cancel);
        cancel.setText("取消");
        Button confirm = new Button(context);
        confirm.setId(R.id.btn_confirm);
        confirm.setText("确定");
        // Width 0 with weight 1 on both buttons splits the row's width evenly between them.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener may be null; cancel still closes the dialog because dismiss has
                // already run.
                if (CommonDialog.this.listener != null) {
                    CommonDialog.this.listener.onClick(CommonDialog.this, false, editText.getText().toString());
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing here dismisses, so the dialog stays up until the listener or the caller
                // closes it.
                if (CommonDialog.this.listener != null) {
                    CommonDialog.this.listener.onClick(CommonDialog.this, true, editText.getText().toString());
                }
            }
        });

        setContentView(root);
    }

    /**
     * Returns this so calls can be chained after the constructor; a null or empty title hides the
     * row again.
     */
    public CommonDialog setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }

    public void setEditText(CharSequence text) {
        editText.setText(text);
        // Moves the caret to the end of the new text; for "abc" the selection becomes index 3.
        editText.setSelection(editText.length());
    }
}
