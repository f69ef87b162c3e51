package unnamed;

import android.app.Activity;

import com.facebook.FacebookCallback;

/**
 * The user's Facebook session as the login listeners see it: whether it has the permissions the
 * app reads, asking for them, and starting over (logging out of Facebook).
 */
public class FacebookSession {

    private final FacebookLoginHelper helper;

    public FacebookSession(FacebookLoginHelper helper) {
        this.helper = helper;
    }

    public boolean hasRequiredPermissions() {
        return helper.hasAllReadPermissions();
    }

    public void requestPermissions(Activity activity, FacebookCallback callback) {
        helper.login(activity, callback);
    }

    public void resetSession() {
        helper.logout();
    }
}
