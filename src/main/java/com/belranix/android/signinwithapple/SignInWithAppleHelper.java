package com.belranix.android.signinwithapple;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.selvetor.openid.OpenIdAuthCallback;

/**
 * Sign in with Apple: login() shows Apple's sign-in page in a dialog; the outcome (the
 * authorization code, a cancel or an error) goes to the activity, which implements
 * OpenIdAuthCallback. The code is then kept here until it is sent to the server.
 */
public class SignInWithAppleHelper {
    static final String FRAGMENT_TAG = "SignInWithAppleDialog";

    private final Activity activity;
    private final FragmentManager fragmentManager;
    private String authorizationCode;

    public SignInWithAppleHelper(Activity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    /** Shows Apple's sign-in page, unless it is already up. */
    public void login() {
        if (!SignInWithAppleDialogFragment.isConfigured()) {
            ((OpenIdAuthCallback) activity).onAuthError(
                    new IllegalStateException("Sign in with Apple has no client id (" + SignInWithAppleDialogFragment.CLIENT_ID_PROPERTY + ")"));
            return;
        }
        if (fragmentManager.findFragmentByTag(FRAGMENT_TAG) == null) {
            SignInWithAppleDialogFragment.newInstance().show(fragmentManager, FRAGMENT_TAG);
        }
    }

    public void setAuthorizationCode(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }
}
