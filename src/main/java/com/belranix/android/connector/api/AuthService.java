package com.belranix.android.connector.api;

import org.json.JSONObject;

/**
 * Session checks with the server.
 */
public class AuthService {

    /** True when the stored session is still valid on the server. */
    public boolean isSessionValid() {
        if (RestClient.sessionId().isEmpty()) {
            return false;
        }
        JSONObject json = RestClient.getJson("session");
        return json != null && json.optBoolean("result", false);
    }

    /** Changes the current user's password; false when the server refused (e.g. a wrong current one). */
    public boolean changePassword(String currentPassword, String newPassword) {
        JSONObject json = RestClient.postJson("me/password", "current", currentPassword, "password", newPassword);
        return json != null && json.optBoolean("result", false);
    }
}
