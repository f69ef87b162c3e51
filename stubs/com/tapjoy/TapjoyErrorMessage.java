// Stand-in for the Tapjoy SDK's error description (com.tapjoy.TapjoyErrorMessage).
package com.tapjoy;

public class TapjoyErrorMessage {
    public enum ErrorType {
        INTERNAL_ERROR,
        SDK_ERROR,
        SERVER_ERROR,
        INTEGRATION_ERROR,
        NETWORK_ERROR
    }

    private final ErrorType type;
    private final String message;

    public TapjoyErrorMessage(ErrorType type, String message) {
        this.type = type;
        this.message = message;
    }

    public ErrorType getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "Type=" + type + ";Message=" + message;
    }
}
