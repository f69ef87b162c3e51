/*
 * Drives an Apple account through the base class's shared social-account login and registration
 * calls, wrapping each one in callbacks that forward to the caller's listeners. A login goes
 * through AppleLoginCallback. A successful registration at once starts a second login with the
 * same data, whose callback is marked as registered. That flag decides whether a later login
 * failure for an unknown account opens the prefilled sign-up form or shows an error.
 */
package com.belranix.android.signinwithapple;

import com.belranix.android.activities.BaseBelranixActivity;
import com.belranix.android.connector.jsoncalls.LoginRestCalls;
import com.belranix.android.utils.socialaccounts.SocialAccountAuth;
import com.belranix.android.utils.socialaccounts.SocialAccountData;
import com.belranix.android.utils.socialaccounts.SocialAccountLoginManager;

import unnamed.BelranixLog2;
import unnamed.LoginListener2;
import unnamed.LoginPrefs;

/**
 * Log-in and sign-up with the authorization code of Sign in with Apple. A login of an Apple
 * account the server does not know yet opens the sign-up form, prefilled; a sign-up is followed by
 * a login with the same data. A successful login is remembered as an Apple sign-in.
 */
public class SignInWithAppleLoginManager extends SocialAccountLoginManager {
    private static final String TAG = "apple_login";

    public SignInWithAppleLoginManager(BaseBelranixActivity activity, SocialAccountAuth.RegisterCallback registerCallback,
                                       LoginListener2 loginCallback) {
        super(activity, registerCallback, loginCallback);
    }

    public void loginSignInWithApple(final SocialAccountData data) {
        // The first login is marked as not registered, so an account the server doesn't know leads
        // to the sign-up form.
        login(data, new AppleLoginCallback(data, false), SocialAccountType.APPLE);
    }

    public void registerSignInWithApple(final SocialAccountData data, boolean hasPhoto) {
        // Each callback first forwards to mRegisterCallback when one was given, then does its own
        // step.
        registerWithSocialAccountsData(data, SocialAccountType.APPLE, new SocialAccountAuth.RegisterCallback() {
            @Override
            public void onBeginRegister() {
                if (mRegisterCallback != null) {
                    mRegisterCallback.onBeginRegister();
                }
            }

            @Override
            public void onRegisterSuccess() {
                BelranixLog2.logVerbose(TAG, "registerSignInWithApple > onRegisterSuccess");
                if (mRegisterCallback != null) {
                    mRegisterCallback.onRegisterSuccess();
                }
                // The follow-up login is marked registered. If the server still reports the
                // account as unknown, it shows an error instead of reopening the sign-up form.
                login(data, new AppleLoginCallback(data, true), SocialAccountType.APPLE);
            }

            @Override
            public void onRegisterFail(LoginRestCalls.CallResult result) {
                BelranixLog2.logVerbose(TAG, "registerSignInWithApple > onRegisterFail " + result);
                if (mRegisterCallback != null) {
                    mRegisterCallback.onRegisterFail(result);
                }
                // A failed sign-up is shown as a toast and also sent as error data, in that order.
                showErrorToast("auth/social-register", result);
                sendErrorDataMessage("onRegisterFail", result);
            }
        }, hasPhoto);
    }

    /**
     * The login listener for an Apple login. It remembers the account data, to save the e-mail and
     * to prefill the sign-up form, and whether a sign-up just happened.
     */
    private class AppleLoginCallback implements LoginListener2 {
        private final SocialAccountData accountData;
        private final boolean registered;

        AppleLoginCallback(SocialAccountData accountData, boolean registered) {
            this.accountData = accountData;
            this.registered = registered;
        }

        @Override
        public void onBeginLogin() {
            if (mLoginCallback != null) {
                mLoginCallback.onBeginLogin();
            }
        }

        @Override
        public void onLoginSuccess(LoginRestCalls.CallResult result) {
            BelranixLog2.logVerbose(TAG, "onLoginSuccess");
            // The session id, the e-mail and the sign-in kind are saved before the base class
            // handles the success.
            LoginPrefs.saveSignIn(activity, result.sessionId, accountData.email, "SIGNED_IN_APPLE");
            // The registered flag goes to the base class's success handling, together with the
            // account data and type.
            doOnLoginSuccess(result, registered, false, accountData, SocialAccountType.APPLE);
        }

        @Override
        public void onLoginFail(LoginRestCalls.CallResult result) {
            BelranixLog2.logVerbose(TAG, "onLoginFail " + result);
            if (mLoginCallback != null) {
                // The caller's listener hears of every failure, whichever branch runs next.
                mLoginCallback.onLoginFail(result);
            }
            // An Apple account without a profile here goes to the sign-up form instead of an error.
            if (!registered && result != null && isUserAccountNotRegistered(result)) {
                preFillRegistrationInfo(accountData, SocialAccountType.APPLE);
            } else {
                // Failures other than an unknown account on a first login become an error toast
                // and error data.
                showErrorToast("auth/social-login", result);
                sendErrorDataMessage("onLoginFail", result);
            }
        }
    }
}
