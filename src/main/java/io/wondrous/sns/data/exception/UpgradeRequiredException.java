/*
 * Unchecked SnsException subtype that signals the client must be upgraded before it can continue;
 * the constructors only forward message and cause.
 */
package io.wondrous.sns.data.exception;

public class UpgradeRequiredException extends SnsException {

    public UpgradeRequiredException() {
    }

    public UpgradeRequiredException(String message) {
        super(message);
    }

    public UpgradeRequiredException(String message, Throwable cause) {
        super(message, cause);
    }

    public UpgradeRequiredException(Throwable cause) {
        super(cause);
    }
}
