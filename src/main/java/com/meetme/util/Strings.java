package com.meetme.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * String helpers for display text built from optional parts.
 */
public final class Strings {

    private Strings() {
    }

    /**
     * Joins the parts with the separator, leaving out null and empty parts, so ("-", "US", null)
     * gives "US" and ("-", "US", "CA") gives "US-CA". No parts left gives an empty string.
     */
    @NonNull
    public static String join(@NonNull CharSequence separator, @Nullable Object... parts) {
        StringBuilder builder = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                if (part == null) {
                    continue;
                }
                String text = part.toString();
                if (text.isEmpty()) {
                    continue;
                }
                if (builder.length() > 0) {
                    builder.append(separator);
                }
                builder.append(text);
            }
        }
        return builder.toString();
    }
}
