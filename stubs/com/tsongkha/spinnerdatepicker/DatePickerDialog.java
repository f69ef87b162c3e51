// Stand-in for the spinner date picker library's dialog (com.tsongkha.spinnerdatepicker.DatePickerDialog):
// an AlertDialog holding a spinner DatePicker; OK reports the picked date to the listener.
package com.tsongkha.spinnerdatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

public class DatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    private final DatePicker datePicker;
    private final OnDateSetListener callback;

    DatePickerDialog(Context context, int theme, OnDateSetListener callback, boolean showTitle,
                     boolean showDaySpinner) {
        super(context);
        this.callback = callback;
        // the theme styles the spinners, not the dialog
        this.datePicker = new DatePicker(theme == 0 ? context : new ContextThemeWrapper(context, theme), showDaySpinner);
        setView(datePicker);
        if (!showTitle) {
            setTitle(null);
        }
        setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel), (OnClickListener) null);
    }

    public DatePicker getDatePicker() {
        return datePicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE && callback != null) {
            datePicker.clearFocus();
            callback.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
    }
}
