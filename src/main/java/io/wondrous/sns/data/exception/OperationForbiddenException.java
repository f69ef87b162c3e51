/*
 * Unchecked SnsException subtype that signals an operation the caller is not allowed to perform;
 * the constructors only forward message and cause.
 */
package io.wondrous.sns.data.exception;

public class OperationForbiddenException extends SnsException {

    public OperationForbiddenException() {
    }

    public OperationForbiddenException(String message) {
        super(message);
    }

    public OperationForbiddenException(String message, Throwable cause) {
        super(message, cause);
    }

    public OperationForbiddenException(Throwable cause) {
        super(cause);
    }
}
