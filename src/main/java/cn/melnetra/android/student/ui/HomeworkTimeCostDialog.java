/*
 * Builds its whole layout in code in onCreate: two NumberPicker wheels with unit labels, above a
 * right-aligned row of cancel and confirm buttons. The pickers exist only after onCreate, which
 * runs when the dialog is first shown, and selectedTime reads them on confirm. The listener can be
 * set at any time before confirm is tapped.
 */
package cn.melnetra.android.student.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * Asks how long a homework took: an hours wheel (0-23) and a minutes wheel (0-59), starting at
 * 0:00. "确定" hands the choice to the listener as a Date of today at that hour and minute.
 */
public class HomeworkTimeCostDialog extends Dialog {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private OnTimeSelectListener listener;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;

    /**
     * type is the picker kind of the callers' picker library; the only kind asked for here is
     * hours and minutes, which this dialog always shows.
     */
    public HomeworkTimeCostDialog(Context context, TimePickerView.Type type) {
        super(context);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("作业花费时间");
        Context context = getContext();
        // Used as the padding on all four sides of the content; at density 2.0, dp(16) is (int)(32
        // + 0.5) = 32 px.
        int padding = dp(16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        // The ranges match Calendar's HOUR_OF_DAY and MINUTE, so selectedTime can set the picked
        // values directly without any wrapping.
        hourPicker = picker(context, 23);
        minutePicker = picker(context, 59);
        wheels.addView(hourPicker);
        wheels.addView(label(context, "小时"));
        wheels.addView(minutePicker);
        wheels.addView(label(context, "分钟"));
        root.addView(wheels);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback runs. Its wheels keep their values after
                // dismiss, so selectedTime still reads the user's choice.
                dismiss();
                // Without a listener, confirm only closes the dialog.
                if (listener != null) {
                    listener.onTimeSelect(selectedTime());
                }
            }
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    /**
     * Today at the chosen hour and minute, seconds cleared.
     */
    private Date selectedTime() {
        // Starts from the current moment, so the date part is today in the device's time zone;
        // picking 1 and 30 gives today at 01:30:00.000.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
        calendar.set(Calendar.MINUTE, minutePicker.getValue());
        // Clearing seconds and milliseconds keeps parts of the current time out of the result, so
        // two picks of the same hour and minute on one day give equal Dates.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private NumberPicker picker(Context context, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setValue(0);
        return picker;
    }

    private TextView label(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // A small gap before each unit label and a wider one after it set the label apart from the
        // next wheel.
        textView.setPadding(dp(4), 0, dp(12), 0);
        return textView;
    }

    private int dp(int value) {
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating. For
        // example, 4 dp at density 2.625 is 10.5, which becomes 11 rather than 10.
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
