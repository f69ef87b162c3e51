package com.meetme.util;

import androidx.annotation.NonNull;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Number formatting for display.
 */
public final class Numbers {

    private Numbers() {
    }

    /**
     * The number with the grouping of the default locale, for example 1234 gives "1,234" in
     * English.
     */
    @NonNull
    public static String format(long number) {
        return NumberFormat.getIntegerInstance(Locale.getDefault()).format(number);
    }
}
