package com.belranix.android.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Date arithmetic the screens use.
 */
public class DateUtils {

    /** Whole calendar days from the date to today (0 for today, negative for a future date). */
    public static int getDaysAgo(Date date) {
        Calendar then = startOfDay(date.getTime());
        Calendar today = startOfDay(System.currentTimeMillis());
        long diff = today.getTimeInMillis() - then.getTimeInMillis();
        return (int) Math.round(diff / (24.0 * 60 * 60 * 1000));
    }

    private static Calendar startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
