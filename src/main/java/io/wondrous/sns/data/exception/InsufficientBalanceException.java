/*
 * Unchecked SnsException subtype that signals a balance too low for the requested operation; the
 * constructors just forward message and cause.
 */
package io.wondrous.sns.data.exception;

public class InsufficientBalanceException extends SnsException {

    public InsufficientBalanceException() {
    }

    public InsufficientBalanceException(String message) {
        super(message);
    }

    public InsufficientBalanceException(String message, Throwable cause) {
        super(message, cause);
    }

    public InsufficientBalanceException(Throwable cause) {
        super(cause);
    }
}
