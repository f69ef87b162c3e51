package com.belranix.android.utils;

import com.belranix.android.connector.User;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Texts of times and distances as lists and chats show them.
 */
public class MeasurementUtils {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** "City, Country · 3 mi" (the parts that are known). */
    public static String getLocationWithDistance(User user) {
        StringBuilder b = new StringBuilder();
        if (user.getCity() != null && !user.getCity().isEmpty()) b.append(user.getCity());
        if (user.getCountry() != null && !user.getCountry().isEmpty()) {
            if (b.length() > 0) b.append(", ");
            b.append(user.getCountry());
        }
        if (user.getDistanceInMiles() >= 0) {
            if (b.length() > 0) b.append(" \u00b7 ");
            b.append(String.format(Locale.getDefault(), "%.0f mi", Math.max(1, user.getDistanceInMiles())));
        }
        return b.toString();
    }

    /** A chat message's time: the time of day today, else the date and time. */
    public static String getTimestampStringForChat(long timestamp) {
        Date date = new Date(timestamp);
        if (isToday(timestamp)) {
            return DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
        }
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(date);
    }

    /** The time of day today, else the date. */
    public static String getShortTimestampString(long timestamp) {
        Date date = new Date(timestamp);
        return isToday(timestamp) ? DateFormat.getTimeInstance(DateFormat.SHORT).format(date)
                : DateFormat.getDateInstance(DateFormat.SHORT).format(date);
    }

    /** How long ago the time was: "now", "5m", "3h", "2d" (with ago when withSuffix). */
    public static String getTimeDifferenceFromNow(boolean withSuffix, long timestamp) {
        return getTimeString(System.currentTimeMillis() - timestamp, withSuffix);
    }

    /** A duration as "now", "5m", "3h" or "2d", with " ago" when withSuffix. */
    public static String getTimeString(long elapsedMillis, boolean withSuffix) {
        String text;
        if (elapsedMillis < MINUTE) {
            return "now";
        } else if (elapsedMillis < HOUR) {
            text = (elapsedMillis / MINUTE) + "m";
        } else if (elapsedMillis < DAY) {
            text = (elapsedMillis / HOUR) + "h";
        } else {
            text = (elapsedMillis / DAY) + "d";
        }
        return withSuffix ? text + " ago" : text;
    }

    private static boolean isToday(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timestamp);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }
}
