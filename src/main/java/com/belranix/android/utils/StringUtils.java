package com.belranix.android.utils;

/**
 * String checks used across the app.
 */
public class StringUtils {

    /** True for null and for "". */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
