/*
 * Shows three number wheels side by side for year, month and day. Any change to a wheel resets the
 * day wheel's upper bound to the length of the chosen month and reports the full date to the
 * listener. Months are 1 to 12.
 */
package com.raldelor.jiuban.widget.datepicker.date;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class DatePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {

    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day);
    }

    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private OnDateSelectedListener listener;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // Years run from 1950 to the current year, starting at 2000.
        year = wheel(1950, thisYear, 2000);
        month = wheel(1, 12, 1);
        // The day wheel starts with a maximum of 31, which is narrowed only at the first change or
        // at setDate.
        day = wheel(1, 31, 1);
    }

    private NumberPicker wheel(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setOnValueChangedListener(this);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void setDate(int y, int m, int d) {
        year.setValue(y);
        month.setValue(m);
        day.setValue(d);
        // Setting values in code does not fire the wheels' own change callbacks. Calling
        // onValueChange directly updates the day bound and notifies the listener.
        onValueChange(day, d, d);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are 0-based, hence the minus one. Day 1 is valid in every month, so the
        // lenient calendar stays in the chosen month when its length is read: February 2000 gives
        // 29, and February 2001 gives 28.
        calendar.set(year.getValue(), month.getValue() - 1, 1);
        // Lowering the maximum pulls a larger day down to it, so day 31 becomes 30 when the month
        // changes to April.
        day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        if (listener != null) {
            listener.onDateSelected(year.getValue(), month.getValue(), day.getValue());
        }
    }
}
