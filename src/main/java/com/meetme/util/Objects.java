package com.meetme.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

/**
 * Null-safe helpers for equals, hashCode and null checks.
 */
public final class Objects {

    private Objects() {
    }

    /**
     * True when both are null or {@code a.equals(b)}.
     */
    public static boolean equals(@Nullable Object a, @Nullable Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * A hash code of the given values, combined in order; null values count as 0.
     */
    public static int hash(@Nullable Object... values) {
        return Arrays.hashCode(values);
    }

    /**
     * Returns the reference, or throws a NullPointerException when it is null.
     */
    @NonNull
    public static <T> T requireNonNull(@Nullable T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
