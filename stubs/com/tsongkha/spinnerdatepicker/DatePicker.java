// Stand-in for the spinner date picker library (com.tsongkha.spinnerdatepicker), which the registry
// does not serve: a date picker made of year / month / day spinners (NumberPickers) kept within a
// min and max date.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Calendar;

public class DatePicker extends LinearLayout {
    private final NumberPicker yearSpinner;
    private final NumberPicker monthSpinner;
    private final NumberPicker daySpinner;
    private final Calendar minDate = Calendar.getInstance();
    private final Calendar maxDate = Calendar.getInstance();
    private final Calendar current = Calendar.getInstance();

    public DatePicker(Context context, boolean showDaySpinner) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        minDate.set(1900, Calendar.JANUARY, 1);
        maxDate.set(2100, Calendar.DECEMBER, 31);

        monthSpinner = new NumberPicker(context);
        monthSpinner.setMinValue(0);
        monthSpinner.setMaxValue(11);
        monthSpinner.setDisplayedValues(new DateFormatSymbols().getShortMonths());
        daySpinner = new NumberPicker(context);
        yearSpinner = new NumberPicker(context);
        // the app looks the year spinner up by the id "year"
        int yearId = context.getResources().getIdentifier("year", "id", context.getPackageName());
        if (yearId != 0) {
            yearSpinner.setId(yearId);
        }
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        addView(monthSpinner, params);
        if (showDaySpinner) {
            addView(daySpinner, new LayoutParams(params));
        }
        addView(yearSpinner, new LayoutParams(params));

        NumberPicker.OnValueChangeListener listener = (picker, oldValue, newValue) -> {
            int day = daySpinner.getValue();
            current.set(Calendar.DAY_OF_MONTH, 1);
            current.set(Calendar.YEAR, yearSpinner.getValue());
            current.set(Calendar.MONTH, monthSpinner.getValue());
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
            clampAndUpdate();
        };
        yearSpinner.setOnValueChangedListener(listener);
        monthSpinner.setOnValueChangedListener(listener);
        daySpinner.setOnValueChangedListener(listener);
    }

    void setMinDate(int year, int month, int day) {
        minDate.clear();
        minDate.set(year, month, day);
        clampAndUpdate();
    }

    void setMaxDate(int year, int month, int day) {
        maxDate.clear();
        maxDate.set(year, month, day);
        clampAndUpdate();
    }

    public void updateDate(int year, int month, int dayOfMonth) {
        current.clear();
        current.set(year, month, dayOfMonth);
        clampAndUpdate();
    }

    private void clampAndUpdate() {
        if (current.before(minDate)) {
            current.setTimeInMillis(minDate.getTimeInMillis());
        } else if (current.after(maxDate)) {
            current.setTimeInMillis(maxDate.getTimeInMillis());
        }
        int year = current.get(Calendar.YEAR);
        int month = current.get(Calendar.MONTH);
        yearSpinner.setMinValue(minDate.get(Calendar.YEAR));
        yearSpinner.setMaxValue(maxDate.get(Calendar.YEAR));
        yearSpinner.setValue(year);
        monthSpinner.setValue(month);
        int firstDay = 1;
        int lastDay = current.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year == minDate.get(Calendar.YEAR) && month == minDate.get(Calendar.MONTH)) {
            firstDay = minDate.get(Calendar.DAY_OF_MONTH);
        }
        if (year == maxDate.get(Calendar.YEAR) && month == maxDate.get(Calendar.MONTH)) {
            lastDay = maxDate.get(Calendar.DAY_OF_MONTH);
        }
        daySpinner.setMinValue(firstDay);
        daySpinner.setMaxValue(lastDay);
        daySpinner.setValue(current.get(Calendar.DAY_OF_MONTH));
    }

    public int getYear() {
        return current.get(Calendar.YEAR);
    }

    public int getMonth() {
        return current.get(Calendar.MONTH);
    }

    public int getDayOfMonth() {
        return current.get(Calendar.DAY_OF_MONTH);
    }
}
