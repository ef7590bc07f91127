// Stand-in for the Android-PickerView library (not served): a time picker that shows the
// platform's date or time dialog and hands the chosen Date to its listener.
package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    /** Which fields the picker lets the user choose. */
    public enum Type {
        YEAR_MONTH_DAY, HOURS_MINS
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context context;
    private final Type type;
    private final Calendar time = Calendar.getInstance();
    private OnTimeSelectListener listener;

    // Cheap to make: the dialog is only built in show(), as callers create one per list row.
    public TimePickerView(Context context, Type type) {
        this.context = context;
        this.type = type;
    }

    /** The time the dialog opens on. */
    public void setTime(Date date) {
        time.setTime(date != null ? date : new Date());
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Opens a date dialog (YEAR_MONTH_DAY) or a 24-hour time dialog (HOURS_MINS). The listener is
     * read when the user confirms, so one set after show() still gets the date.
     */
    public void show() {
        if (type == Type.HOURS_MINS) {
            new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    Calendar c = (Calendar) time.clone();
                    c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    c.set(Calendar.MINUTE, minute);
                    c.set(Calendar.SECOND, 0);
                    c.set(Calendar.MILLISECOND, 0);
                    deliver(c);
                }
            }, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), true).show();
        } else {
            new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    Calendar c = (Calendar) time.clone();
                    c.set(year, month, dayOfMonth, 0, 0, 0);
                    c.set(Calendar.MILLISECOND, 0);
                    deliver(c);
                }
            }, time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH)).show();
        }
    }

    private void deliver(Calendar c) {
        time.setTime(c.getTime());
        if (listener != null) {
            listener.onTimeSelect(c.getTime());
        }
    }
}
