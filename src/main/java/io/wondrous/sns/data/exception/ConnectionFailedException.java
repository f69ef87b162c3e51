/*
 * Connection-failure error that extends IOException, so unlike the SnsException types here it is
 * checked and callers must declare or catch it.
 */
package io.wondrous.sns.data.exception;

import java.io.IOException;

public class ConnectionFailedException extends IOException {

    public ConnectionFailedException() {
    }

    public ConnectionFailedException(String message) {
        super(message);
    }

    public ConnectionFailedException(String message, Throwable cause) {
        super(message, cause);
    }

    public ConnectionFailedException(Throwable cause) {
        super(cause);
    }
}
