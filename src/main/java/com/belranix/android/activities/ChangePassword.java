/*
 * Checks the current password, the new one, its length and the confirmation, in that order, and
 * stops at the first failure with an error shown on that field. Once all pass, the server call
 * runs on the io scheduler and its outcome is handled on the main thread. A thrown error goes the
 * same way as a refusal, and both leave the screen open. On success the password of the active
 * account for the stored email is replaced before the screen closes.
 */
package com.belranix.android.activities;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.belranix.android.account.authentication.AccountAuthenticator;
import com.belranix.android.dependencies.DependencyRegistry;
import com.belranix.android.utils.login.LoginManager;
import com.flurv.android.R;

import javax.inject.Inject;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Changes the user's password: the current one, the new one twice. Once the server accepts it,
 * the password kept with the app's account is replaced too.
 */
public class ChangePassword extends BaseFeatureActivity {

    /**
     * With a limit of 4, "abc" is rejected and "abcd" passes.
     */
    static final int MIN_PASSWORD_LENGTH = 4;

    @Inject
    AccountAuthenticator accountAuthenticator;

    private EditText currentPassword;
    private EditText newPassword;
    private EditText confirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before anything touches accountAuthenticator, which is used in onChanged.
        provideBelranixActivityComponent().inject(this);
        setContentView(R.layout.change_pass);
        setTitle(R.string.change_pass_change_password);

        currentPassword = findViewById(R.id.change_pass_current);
        newPassword = findViewById(R.id.change_pass_new);
        confirmPassword = findViewById(R.id.change_pass_confirm);
        findViewById(R.id.change_pass_button).setOnClickListener(v -> submit());
    }

    private void submit() {
        String current = currentPassword.getText().toString();
        String password = newPassword.getText().toString();
        if (current.isEmpty()) {
            currentPassword.setError(getString(R.string.current_password_empty));
            return;
        }
        if (password.isEmpty()) {
            newPassword.setError(getString(R.string.change_pass_password_is_empty));
            return;
        }
        if (password.length() < MIN_PASSWORD_LENGTH) {
            newPassword.setError(getString(R.string.minimum_password_length_reminder));
            return;
        }
        // Compared only after the new password passed the length check, so a short password
        // reports length, not a mismatch.
        if (!password.equals(confirmPassword.getText().toString())) {
            confirmPassword.setError(getString(R.string.login_password_is_not_the_same));
            return;
        }
        Toast.makeText(this, R.string.change_pass_changing_password, Toast.LENGTH_SHORT).show();
        // Both values are captured in the lambda, and the new password is passed on so onChanged
        // can store it.
        bind(Single.fromCallable(() -> DependencyRegistry.getInstance().getAuthService().changePassword(current, password))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(changed -> onChanged(changed, password), error -> onChanged(false, password)));
    }

    private void onChanged(boolean changed, String password) {
        if (!changed) {
            Toast.makeText(this, R.string.change_pass_password_password_change_failed, Toast.LENGTH_LONG).show();
            return;
        }
        AccountManager accountManager = AccountManager.get(this);
        Account account = accountAuthenticator.getActiveAccount(accountManager, LoginManager.getStoredEmail());
        // When no account is found for the stored email, only the server's password changes and
        // success is still reported.
        if (account != null) {
            accountManager.setPassword(account, password);
        }
        Toast.makeText(this, R.string.change_pass_password_successfully_changed, Toast.LENGTH_LONG).show();
        finish();
    }
}
