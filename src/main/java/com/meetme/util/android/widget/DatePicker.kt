/*
 * Extension helpers for a DatePicker: one attaches a date-change listener on any API level, the
 * other shows a java.util.Date.
 */
package com.meetme.util.android.widget

import android.os.Build
import android.widget.DatePicker
import java.util.Calendar
import java.util.Date

fun DatePicker.setOnDateChangedListenerCompat(listener: DatePicker.OnDateChangedListener) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        setOnDateChangedListener(listener)
    } else {
        // Before API 26 a listener can only be passed through init, which also re-sets the current
        // date so it stays unchanged.
        @Suppress("DEPRECATION")
        init(year, month, dayOfMonth, listener)
    }
}

fun DatePicker.updateDate(date: Date) {
    // Calendar uses the default time zone, and its month is zero-based, as DatePicker expects.
    val calendar = Calendar.getInstance().apply { time = date }
    updateDate(
        calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH)
    )
}
