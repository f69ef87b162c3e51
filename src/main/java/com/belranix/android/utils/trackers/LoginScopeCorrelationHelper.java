package com.belranix.android.utils.trackers;

import android.content.Context;

import com.belranix.android.base.BelranixApp;

import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Gives each login a scope id, so the events of one login can be correlated: a new id at each
 * login, cleared at start-up of a logged-out app. Kept in the "login_scope" preferences.
 */
@Singleton
public class LoginScopeCorrelationHelper extends AnalyticsEventListener.EmptyAnalyticsListener {
    private static final String PREFS = "login_scope";
    private static final String KEY_SCOPE = "scope_id";

    @Inject
    public LoginScopeCorrelationHelper() {
    }

    @Override
    public void onLogin() {
        BelranixApp.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_SCOPE, UUID.randomUUID().toString()).apply();
    }

    /** The id of the current login's scope, "" before the first login. */
    public String getScopeId() {
        return BelranixApp.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_SCOPE, "");
    }
}
