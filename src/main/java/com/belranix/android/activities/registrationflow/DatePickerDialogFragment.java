/*
 * Shows a spinner-style date picker dialog and passes the chosen year, month and day to an
 * OnDateSetListener. newInstance stores the starting date and a year-selection flag in the
 * fragment arguments, and onCreateDialog reads them back to build the dialog, which has no title
 * and cannot go past today's date. The listener comes from setListener or, once attached, from an
 * ancestor that implements the interface. When year selection is off, the year spinner is disabled
 * as the dialog is shown.
 */
package com.belranix.android.activities.registrationflow;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.flurv.android.R;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.util.Calendar;

import unnamed.FragmentUtils;

public class DatePickerDialogFragment extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(int year, int month, int day);
    }

    /**
     * Must be non-null by the time a date is picked, because onDatePicked calls it directly.
     */
    private OnDateSetListener listener;

    /**
     * The picker's month value goes to the listener unchanged, in the same numbering that
     * defaultDate receives from Calendar.MONTH.
     */
    private void onDatePicked(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        listener.onDateSet(year, monthOfYear, dayOfMonth);
    }

    /**
     * This runs from the show listener so that the dialog's views exist when the year spinner is
     * looked up. If no view with the year id is found, the spinner stays enabled.
     */
    private static void setYearPickerEnabled(boolean allowYearSelection, DatePickerDialog datePicker, DialogInterface dialogInterface) {
        if (!allowYearSelection) {
            View yearSpinner = (ViewGroup) datePicker.findViewById(R.id.year);
            if (yearSpinner != null) {
                yearSpinner.setEnabled(false);
            }
        }
    }

    /**
     * The values go in the arguments Bundle rather than in fields, so onCreateDialog can still
     * read them after the system recreates the fragment.
     */
    public static DatePickerDialogFragment newInstance(Calendar initialDate, boolean allowYearSelection) {
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("date", initialDate);
        args.putBoolean("allow_year", allowYearSelection);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // An ancestor implementing the interface replaces any listener passed to setListener
        // before the fragment was attached.
        OnDateSetListener ancestor = (OnDateSetListener) FragmentUtils.findAncestorOfType(this, OnDateSetListener.class);
        if (ancestor != null) {
            listener = ancestor;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // initialDate must have been supplied to newInstance, since its fields are read below
        // without a null check.
        Calendar initialDate = (Calendar) arguments.getSerializable("date");
        boolean allowYearSelection = arguments.getBoolean("allow_year");

        Calendar now = Calendar.getInstance();

        // maxDate is taken from the current time when the dialog is built, so dates after today
        // cannot be selected. For example, a dialog opened on 10 June with a starting date of 1
        // May 1995 starts on that date and stops at 10 June of the current year.
        DatePickerDialog datePicker = new SpinnerDatePickerDialogBuilder()
                .context(requireContext())
                .callback(this::onDatePicked)
                .spinnerTheme(com.belranix.android.R.style.NumberPickerStyle)
                .showTitle(false)
                .showDaySpinner(true)
                .defaultDate(initialDate.get(Calendar.YEAR), initialDate.get(Calendar.MONTH), initialDate.get(Calendar.DAY_OF_MONTH))
                .maxDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH))
                .build();

        datePicker.setOnShowListener(dialogInterface -> setYearPickerEnabled(allowYearSelection, datePicker, dialogInterface));

        return datePicker;
    }

    /**
     * A fixed tag is used, so any copy of this dialog can be found under the same name in the
     * FragmentManager.
     */
    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, "DatePickerDialogFragment");
    }

    public void setListener(OnDateSetListener listener) {
        this.listener = listener;
    }

    public void showFromActivity(FragmentActivity activity) {
        show(activity.getSupportFragmentManager());
    }
}
