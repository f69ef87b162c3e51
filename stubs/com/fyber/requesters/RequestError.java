// Stand-in for the Fyber SDK's request error (com.fyber.requesters.RequestError).
package com.fyber.requesters;

public enum RequestError {
    DEVICE_NOT_SUPPORTED("Only devices running Android API level 10 and above are supported"),
    NULL_CONTEXT_REFERENCE("Context reference cannot be null"),
    SDK_NOT_STARTED("You need to start the SDK"),
    NETWORK_ERROR("A network error occurred");

    private final String description;

    RequestError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
