/*
 * Groups the callbacks of a social-account flow. Sign-in yields SocialAccountData, is cancelled,
 * or fails with a message and code. Register and login each report a begin event, then success or
 * failure with a CallResult. A token callback delivers an access token.
 */
package com.belranix.android.utils.socialaccounts;

import com.belranix.android.connector.jsoncalls.LoginRestCalls;

public interface SocialAccountAuth {

    interface SignInCallback {
        void onSignedIn(SocialAccountData data);
        void onCancelled();
        void onError(String messageFroUser, int errorCode);
    }

    interface RegisterCallback {
        void onBeginRegister();
        void onRegisterSuccess();
        void onRegisterFail(LoginRestCalls.CallResult result);
    }

    interface LoginCallback {
        void onBeginLogin();
        void onLoginSuccess(LoginRestCalls.CallResult result);
        void onLoginFail(LoginRestCalls.CallResult result);
    }

    interface AccessTokenCallback {
        void onTokenReceived(String token);
    }
}
