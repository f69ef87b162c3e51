package unnamed;

import com.tapjoy.TapjoyErrorMessage;
import com.tapjoy.e;

public final class SetUserIdTask implements Runnable {
    @Override
    public final void run() {
        com.tapjoy.f.f("TapjoyConnect", "Setting userID to " + e.A);
        boolean success = false;
        String userIdOnServer = e.z();
        StringBuilder sb = new StringBuilder();
        sb.append(userIdOnServer);
        sb.append("set_publisher_user_id?");
        String response = e.g.c(sb.toString(), e.H()).d;
        if (response != null) {
            success = e.i(response);
        }
        // Retries once through e.S, and only when the call failed, e.j is not yet set, and e.z()
        // now differs from the value used for this request.
        if (!success && !e.j && !userIdOnServer.equalsIgnoreCase(e.z())) {
            e.j = true;
            e.S(e.A, null);
        } else if (success) {
            com.tapjoy.f.f("TapjoyConnect", "Set userID is successful");
        } else {
            com.tapjoy.f.d("TapjoyConnect",
                    new TapjoyErrorMessage(TapjoyErrorMessage.ErrorType.SDK_ERROR, "Failed to set userID"));
            e.i = true;
        }
    }
}
