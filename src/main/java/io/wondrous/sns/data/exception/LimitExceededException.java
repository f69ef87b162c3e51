package io.wondrous.sns.data.exception;

/**
 * Fail to do something, because some limit is exceeded
 */
public class LimitExceededException extends SnsException {

    /**
     * All four constructors pass straight through to SnsException; none adds state.
     */
    public LimitExceededException() {
    }

    public LimitExceededException(String message) {
        super(message);
    }

    public LimitExceededException(String message, Throwable cause) {
        super(message, cause);
    }

    public LimitExceededException(Throwable cause) {
        super(cause);
    }
}
