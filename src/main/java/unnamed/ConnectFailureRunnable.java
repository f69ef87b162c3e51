/*
 * Carries an error code and message and, when run, passes them to the listener read from
 * TapjoyConnectCore.h.
 */
package unnamed;

import com.tapjoy.TapjoyConnectCore;

public final class ConnectFailureRunnable implements Runnable {

    public final int errorCode;
    public final String message;

    public ConnectFailureRunnable(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public final void run() {
        TapjoyConnectListener listener = TapjoyConnectCore.h;
        // Nothing is reported when no listener is set; otherwise both onConnectFailure overloads
        // run, the one with the code and message first.
        if (listener != null) {
            listener.onConnectFailure(this.errorCode, this.message);
            TapjoyConnectCore.h.onConnectFailure();
        }
    }
}
