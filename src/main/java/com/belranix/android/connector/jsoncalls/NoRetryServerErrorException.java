package com.belranix.android.connector.jsoncalls;

/**
 * The server refused the request (4xx/5xx); retrying it would not help.
 */
public class NoRetryServerErrorException extends Exception {
    public NoRetryServerErrorException() {
    }

    public NoRetryServerErrorException(String message) {
        super(message);
    }

    public NoRetryServerErrorException(Throwable cause) {
        super(cause);
    }
}
