/*
 * Unchecked SnsException subtype for a service that cannot answer for now, as opposed to a
 * permanent failure; the constructors just forward message and cause.
 */
package io.wondrous.sns.data.exception;

public class TemporarilyUnavailableException extends SnsException {

    public TemporarilyUnavailableException() {
    }

    public TemporarilyUnavailableException(String message) {
        super(message);
    }

    public TemporarilyUnavailableException(String message, Throwable cause) {
        super(message, cause);
    }

    public TemporarilyUnavailableException(Throwable cause) {
        super(cause);
    }
}
