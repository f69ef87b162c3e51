package com.belranix.android.utils;

/**
 * A chat message could not be sent.
 */
public class BelranixMessageException extends Exception {
    public BelranixMessageException(String message) {
        super(message);
    }
}
