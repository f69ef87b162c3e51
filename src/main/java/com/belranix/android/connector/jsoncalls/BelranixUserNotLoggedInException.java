package com.belranix.android.connector.jsoncalls;

/**
 * The server answered 401: the session is missing or expired.
 */
public class BelranixUserNotLoggedInException extends Exception {
    public BelranixUserNotLoggedInException() {
    }

    public BelranixUserNotLoggedInException(String message) {
        super(message);
    }
}
