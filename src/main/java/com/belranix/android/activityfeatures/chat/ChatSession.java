package com.belranix.android.activityfeatures.chat;

import android.content.Context;

import com.belranix.android.base.BelranixApp;

/**
 * The chat state of one login session: the unsent drafts and the read markers of the
 * conversations, kept in the "chat_session" preferences.
 */
public class ChatSession {
    static final String PREFS = "chat_session";
    static final String DRAFT_PREFIX = "draft_";

    /** Drops the drafts, keeping the read markers. */
    public static void reset() {
        android.content.SharedPreferences prefs = prefs();
        android.content.SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(DRAFT_PREFIX)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    /** Drops everything of the session. */
    public static void clear() {
        prefs().edit().clear().apply();
    }

    private static android.content.SharedPreferences prefs() {
        return BelranixApp.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
