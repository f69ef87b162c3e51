/*
 * Runnable that sends a request built from the string TapjoyConnectCore.z() returns, followed by
 * "set_publisher_user_id?". A non-null field d of the reply is passed to TapjoyConnectCore.i to
 * decide success, and a null one counts as failure. Success is logged; a failure either calls S or
 * logs an SDK error and sets flag i.
 */
package unnamed;

import com.tapjoy.TapjoyErrorMessage;
import com.tapjoy.TapjoyConnectCore;

public final class SetUserIdTask implements Runnable {
    @Override
    public final void run() {
        com.tapjoy.f.f("TapjoyConnect", "Setting userID to " + TapjoyConnectCore.A);
        boolean success = false;
        String userIdOnServer = TapjoyConnectCore.z();
        StringBuilder sb = new StringBuilder();
        sb.append(userIdOnServer);
        sb.append("set_publisher_user_id?");
        String response = TapjoyConnectCore.g.c(sb.toString(), TapjoyConnectCore.H()).d;
        if (response != null) {
            success = TapjoyConnectCore.i(response);
        }
        // S runs only when the attempt failed, flag j is still false and z() now returns a
        // different string (ignoring case) than the one used for the request; setting j first
        // keeps this branch from running again while j stays true.
        if (!success && !TapjoyConnectCore.j && !userIdOnServer.equalsIgnoreCase(TapjoyConnectCore.z())) {
            TapjoyConnectCore.j = true;
            TapjoyConnectCore.S(TapjoyConnectCore.A, null);
        } else if (success) {
            com.tapjoy.f.f("TapjoyConnect", "Set userID is successful");
        } else {
            com.tapjoy.f.d("TapjoyConnect",
                    new TapjoyErrorMessage(TapjoyErrorMessage.ErrorType.SDK_ERROR, "Failed to set userID"));
            TapjoyConnectCore.i = true;
        }
    }
}
