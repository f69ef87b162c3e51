/*
 * Signals that a requested API resource was not found; the constructors only forward message and
 * cause to SnsException.
 */
package io.wondrous.sns.data.exception;

public class ApiNotFoundException extends SnsException {

    public ApiNotFoundException() {
    }

    public ApiNotFoundException(String message) {
        super(message);
    }

    public ApiNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public ApiNotFoundException(Throwable cause) {
        super(cause);
    }
}
