package com.meetme.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Argument and state checks.
 */
public final class Preconditions {

    private Preconditions() {
    }

    /**
     * Returns the reference, or throws a NullPointerException when it is null.
     */
    @NonNull
    public static <T> T checkNotNull(@Nullable T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
