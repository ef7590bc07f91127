/*
 * Builds a horizontal row of a minus button, a centred number and a plus button, and keeps the
 * shown value in num. Each click computes num minus or plus one and hands it to change, which
 * drops values outside MIN..MAX, stores the rest, redraws the text and then tells the listener, if
 * one is set. setNum only stores and redraws, going through neither the bounds test nor the
 * listener.
 */
package cn.melnetra.android.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A counter: "-", the number and "+". The buttons change the number by one within 1 and 11 (one
 * option letter per step, A to K) and report each change.
 */
public class AddAndSubView extends LinearLayout {
    private static final int MIN = 1;
    private static final int MAX = 11;

    public interface OnNumChangeListener {
        void onNumChange(View view, int num);
    }

    /**
     * Starts at MIN, so the first showNum in init displays 1.
     */
    private int num = MIN;
    private TextView numView;
    private OnNumChangeListener onNumChangeListener;

    public AddAndSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        Button sub = new Button(context);
        sub.setText("-");
        numView = new TextView(context);
        numView.setGravity(Gravity.CENTER);
        numView.setMinEms(2);
        Button add = new Button(context);
        add.setText("+");
        addView(sub, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(numView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(add, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Must run after numView exists, and puts the starting value on screen before any click.
        showNum();

        sub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 1 this asks for 0, which change rejects, so the number stays 1 and the
                // listener is not called.
                change(num - 1);
            }
        });
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 11 this asks for 12, which change rejects the same way.
                change(num + 1);
            }
        });
    }

    /**
     * Shows num without reporting it.
     */
    public void setNum(int num) {
        this.num = num;
        showNum();
    }

    public void setOnNumChangeListener(OnNumChangeListener onNumChangeListener) {
        this.onNumChangeListener = onNumChangeListener;
    }

    private void change(int newNum) {
        // Both bounds are inclusive: 1 and 11 are accepted, 0 and 12 are not.
        if (newNum < MIN || newNum > MAX) {
            return;
        }
        num = newNum;
        showNum();
        // The listener is optional and is called only after num and the text already hold the new
        // value.
        if (onNumChangeListener != null) {
            onNumChangeListener.onNumChange(this, num);
        }
    }

    private void showNum() {
        numView.setText(String.valueOf(num));
    }
}
