/*
 * Logs the user in with email and password. A button click checks the form, starts one background
 * LoginTask and shows progress. When the task completes, onLoginResult runs: on success it stores
 * the account and session and hands off to the registration flow, and on failure it turns the
 * cause into a message under the form. Only one task runs at a time; it is tracked in loginTask,
 * which onDestroy cancels.
 */
package com.belranix.android.activities;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.flurv.android.R;
import com.belranix.android.account.authentication.AccountAuthenticator;
import com.belranix.android.activities.registrationflow.RegistrationFlowManager;
import com.belranix.android.utils.AsyncTask;
import com.belranix.android.utils.login.LoginManager;
import com.belranix.android.utils.login.LoginParams;
import com.belranix.android.utils.login.LoginResult2;

import javax.inject.Inject;

/**
 * The log-in screen: email and password, prefilled with the last email. A successful login stores
 * the account (with its session as auth token) and ends the log-in flow on the main screen; a
 * failure says why under the form.
 */
public class Login extends BaseFeatureActivity {

    @Inject AccountAuthenticator accountAuthenticator;

    private EditText emailField;
    private EditText passwordField;
    private TextView errorView;
    private View progress;
    private View loginButton;
    private LoginTask loginTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds an authenticator directly when injection has not set the field, so onLoginResult
        // always has one.
        if (accountAuthenticator == null) {
            accountAuthenticator = new AccountAuthenticator(this);
        }
        setContentView(R.layout.login);
        setTitle(R.string.login);

        emailField = findViewById(R.id.login_email);
        passwordField = findViewById(R.id.login_password);
        errorView = findViewById(R.id.login_error);
        progress = findViewById(R.id.login_progress);
        loginButton = findViewById(R.id.login_button);

        // Prefills the email stored under "email" in the private LOGIN_PREFS preferences, or
        // leaves the field empty when none is stored.
        emailField.setText(getSharedPreferences("LOGIN_PREFS", Context.MODE_PRIVATE).getString("email", ""));
        loginButton.setOnClickListener(v -> attemptLogin());
    }

    private void attemptLogin() {
        // Only the email is trimmed; the password is sent exactly as typed, spaces included.
        String email = emailField.getText().toString().trim();
        String password = passwordField.getText().toString();
        if (email.isEmpty() || password.isEmpty()) {
            showError(getString(R.string.login_enter_email_and_password));
            return;
        }
        // While a login is running, further clicks do nothing, so at most one request is in
        // flight; this check comes after validation, so empty fields still show their error.
        if (loginTask != null) {
            return;
        }
        showError(null);
        setBusy(true);
        loginTask = new LoginTask(email, password);
        loginTask.execute();
    }

    private void setBusy(boolean busy) {
        progress.setVisibility(busy ? View.VISIBLE : View.GONE);
        loginButton.setEnabled(!busy);
    }

    private void showError(String message) {
        errorView.setText(message);
        errorView.setVisibility(message == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Clearing loginTask first lets the user try again after any outcome.
     */
    private void onLoginResult(String email, String password, LoginResult2 result) {
        loginTask = null;
        setBusy(false);
        if (result != null && result.isSuccess()) {
            AccountManager accountManager = AccountManager.get(this);
            // Reuses the stored account for this email when there is one, or else adds a new one
            // of the app's type with the password; either way the session from getDetail becomes
            // its auth token.
            Account account = accountAuthenticator.getActiveAccount(accountManager, email);
            if (account == null) {
                account = new Account(email, AccountAuthenticator.ACCOUNT_TYPE);
                accountManager.addAccountExplicitly(account, password, null);
            }
            accountManager.setAuthToken(account, AccountAuthenticator.AUTH_TOKEN_TYPE, result.getDetail());
            LoginManager.startSession(this, result.getDetail());
            RegistrationFlowManager.getInstance().finishLogin(this, null);
            return;
        }
        // A null result counts as a lost connection, the same as NETWORK_ERROR; after that, wrong
        // credentials get their own text, then the server's message if there is one, then a
        // generic failure.
        if (result == null || result.getResults() == LoginManager.Results.NETWORK_ERROR) {
            showError(getString(R.string.error_connection_lost));
        } else if (result.getResults() == LoginManager.Results.WRONG_CREDENTIALS) {
            showError(getString(R.string.login_wrong_email_or_password));
        } else if (result.getMessage() != null) {
            showError(result.getMessage());
        } else {
            showError(getString(R.string.login_failed));
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a login that is still running when the screen goes away, and drops the
        // reference.
        if (loginTask != null) {
            loginTask.cancel(true);
            loginTask = null;
        }
        super.onDestroy();
    }

    /** Logging in is this screen's job: it never restarts the app for a missing login. */
    @Override
    protected boolean checkShouldRestartTheApp() {
        return false;
    }

    /**
     * Keeps the submitted email and password, so the result handler uses the values that were
     * actually sent, whatever the fields hold later.
     */
    private class LoginTask extends AsyncTask<Void, Void, LoginResult2> {
        private final String email;
        private final String password;

        LoginTask(String email, String password) {
            this.email = email;
            this.password = password;
        }

        @Override
        protected LoginResult2 doInBackground(Void... voids) {
            return LoginManager.loginWithParams(LoginParams.createForEmailAndPass(email, password, null));
        }

        @Override
        protected void onPostExecute(LoginResult2 result) {
            onLoginResult(email, password, result);
        }
    }
}
