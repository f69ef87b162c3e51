package com.belranix.android.utils;

import android.content.Context;

/**
 * The current session id (from the log-in preferences), for calls that send it themselves.
 */
public class SessionManager {
    private static SessionManager instance;
    private Context context;

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The stored session id, or "" when none (or before setContext). */
    public String getSessionId() {
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences("LOGIN_PREFS", Context.MODE_PRIVATE).getString("sessionId", "");
    }
}
