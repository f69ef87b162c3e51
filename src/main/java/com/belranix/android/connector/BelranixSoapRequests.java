/*
 * Names two server requests, each paired with the action string that getAction returns for it.
 */
package com.belranix.android.connector;

public enum BelranixSoapRequests {
    UPDATE_CHAT_AND_NOTIFICATIONS("GCGetUpdateInfoWithTimestamp"),
    UPDATE_CHAT_MESSAGES_NO_BLOCKING("GCUpdateInfoWithTimestampNoBlocking33");

    private String action;

    BelranixSoapRequests(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
