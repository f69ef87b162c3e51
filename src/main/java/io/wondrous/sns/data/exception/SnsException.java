/*
 * Unchecked base type for this package's errors, so callers can catch one type; the constructors
 * forward to RuntimeException.
 */
package io.wondrous.sns.data.exception;

public class SnsException extends RuntimeException {

    public SnsException() {
    }

    public SnsException(String message) {
        super(message);
    }

    public SnsException(String message, Throwable cause) {
        super(message, cause);
    }

    public SnsException(Throwable cause) {
        super(cause);
    }
}
