// Stand-in for the Tapjoy SDK's connect callback (com.tapjoy.TJConnectListener).
package com.tapjoy;

public abstract class TJConnectListener {
    public void onConnectSuccess() {
    }

    public void onConnectFailure(int code, String message) {
        onConnectFailure();
    }

    /** The older callback without details. */
    public void onConnectFailure() {
    }
}
