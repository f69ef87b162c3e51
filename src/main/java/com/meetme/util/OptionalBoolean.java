package com.meetme.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A boolean that may be unknown: {@link #DEFAULT} stands for "not known / not set".
 */
public enum OptionalBoolean {
    TRUE,
    FALSE,
    DEFAULT;

    /**
     * {@link Boolean#TRUE} gives {@link #TRUE}, {@link Boolean#FALSE} gives {@link #FALSE};
     * anything else (null, or a value that is not a Boolean) gives {@link #DEFAULT}.
     */
    @NonNull
    public static OptionalBoolean from(@Nullable Object value) {
        if (Boolean.TRUE.equals(value)) {
            return TRUE;
        }
        if (Boolean.FALSE.equals(value)) {
            return FALSE;
        }
        return DEFAULT;
    }

    public boolean isTrue() {
        return this == TRUE;
    }

    public boolean isDefault() {
        return this == DEFAULT;
    }
}
