package com.belranix.android.connector.jsoncalls;

/**
 * The server answered 403 Forbidden; like other refused requests it is not retried.
 */
public class ForbiddenServerErrorException extends NoRetryServerErrorException {
    public ForbiddenServerErrorException() {
    }

    public ForbiddenServerErrorException(String message) {
        super(message);
    }
}
