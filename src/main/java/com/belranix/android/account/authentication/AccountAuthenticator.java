/*
 * Answers the system account manager's requests for the app's account type. Adding an account and
 * confirming or updating credentials all return a bundle holding an intent for the Login screen,
 * with the caller's response attached. That screen is therefore the single place where the user
 * supplies credentials. getAuthToken tries three sources in order: the token the account manager
 * has cached, a login with the account's stored password, and finally that same Login intent.
 * Feature checks succeed only when no feature is asked for, and editing properties is refused.
 */
package com.belranix.android.account.authentication;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belranix.android.activities.Login;
import com.belranix.android.connector.jsoncalls.LoginRestCalls;

import javax.inject.Inject;

/**
 * The app's accounts in the system's account manager: one account per email, whose auth token
 * ("authTokenTypeAppSession") is the server session. A missing token is fetched by logging in
 * with the account's stored password; without one the log-in screen is asked for.
 */
public class AccountAuthenticator extends AbstractAccountAuthenticator {
    public static final String ACCOUNT_TYPE = "com.flurv.android.account";
    public static final String AUTH_TOKEN_TYPE = "authTokenTypeAppSession";

    private final Context context;

    @Inject
    public AccountAuthenticator(Context context) {
        // The superclass takes the context as given. The field keeps only the application context,
        // so the authenticator holds no reference to the caller's activity or service.
        super(context);
        this.context = context.getApplicationContext();
    }

    /** The app's account with this email, or null. */
    public Account getActiveAccount(AccountManager accountManager, String email) {
        // Names are compared exactly and case-sensitively, and the first account of this type with
        // a matching name is returned.
        for (Account account : accountManager.getAccountsByType(ACCOUNT_TYPE)) {
            if (account.name.equals(email)) {
                return account;
            }
        }
        return null;
    }

    /**
     * The response goes into the intent under KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, so the Login
     * screen can pass its result back to the waiting caller. KEY_INTENT tells the account manager
     * to start that screen instead of returning a result.
     */
    private Bundle loginIntent(AccountAuthenticatorResponse response) {
        Intent intent = new Intent(context, Login.class);
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) {
        return loginIntent(response);
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        AccountManager accountManager = AccountManager.get(context);
        // peekAuthToken only reads a token the account manager already has cached. A null or empty
        // value counts as no token.
        String token = accountManager.peekAuthToken(account, authTokenType);
        if (token == null || token.isEmpty()) {
            // A login is attempted only when a password is stored. An account without one goes
            // straight to the Login intent below.
            String password = accountManager.getPassword(account);
            if (password != null) {
                LoginRestCalls.CallResult result = LoginRestCalls.login(account.name, password);
                // A null result, or a null or empty sessionId, leaves the token unset, so the next
                // check falls back to the Login screen.
                if (result != null && result.sessionId != null && !result.sessionId.isEmpty()) {
                    token = result.sessionId;
                }
            }
        }
        if (token == null || token.isEmpty()) {
            return loginIntent(response);
        }
        // On success the bundle carries the account name, the account type and the token, under
        // the keys the account manager reads.
        Bundle bundle = new Bundle();
        bundle.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        bundle.putString(AccountManager.KEY_AUTHTOKEN, token);
        return bundle;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        // Only the session token type has a label; any other type gets null.
        return AUTH_TOKEN_TYPE.equals(authTokenType) ? "session" : null;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        throw new UnsupportedOperationException("the account has no editable properties");
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        return loginIntent(response);
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        return loginIntent(response);
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        Bundle result = new Bundle();
        // No features are supported. The result is true only for a null or empty list; asking for
        // any feature, such as {"x"}, gives false.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, features == null || features.length == 0);
        return result;
    }
}
