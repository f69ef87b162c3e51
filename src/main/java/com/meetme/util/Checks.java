package com.meetme.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Runtime checks of values.
 */
public final class Checks {

    private Checks() {
    }

    /**
     * Returns the value, or throws a NullPointerException when it is null.
     */
    @NonNull
    public static <T> T notNull(@Nullable T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
