/*
 * Wraps a mutable String. The constructor and set both pass the value through
 * StringSanitizer.checkNotNull, and get and toString return the current value, so string
 * concatenation shows the raw text.
 */
package io.wondrous.sns.api.parse.config;

import androidx.annotation.NonNull;

import unnamed.StringSanitizer;

public class StringValue {

    private String mValue;

    public StringValue(@NonNull String value) {
        mValue = StringSanitizer.checkNotNull(value);
    }

    @NonNull
    public String get() {
        return mValue;
    }

    public void set(@NonNull String value) {
        mValue = StringSanitizer.checkNotNull(value);
    }

    @Override
    @NonNull
    public String toString() {
        return mValue;
    }

}
