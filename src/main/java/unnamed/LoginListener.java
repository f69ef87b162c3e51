package unnamed;

import com.belranix.android.utils.login.LoginParams;
import com.belranix.android.utils.login.LoginResult2;

/**
 * Told how a login or sign-up goes: succeeded, failed (a reason, no connection, unknown), was
 * cancelled or aborted, came through a Facebook login or import, a token, or a captcha. A listener
 * overrides the events it handles; the others pass.
 */
public interface LoginListener {

    default void onLoginSuccess(LoginResult2 result) {
    }

    default void onLoginSuccess(LoginParams params) {
    }

    default void onLoginFailed(String reason, LoginParams params) {
    }

    default void onConnectionFailed(LoginParams params) {
    }

    default void onUnknownLoginFailure(LoginParams params) {
    }

    default void onLoginError(LoginResult2 result) {
    }

    default void onLoginCancelled() {
    }

    default void onLoginAborted() {
    }

    default void onFacebookLogin(LoginParams params) {
    }

    default void onFacebookImportInApp() {
    }

    default void onLoginTokenReceived(String token, LoginParams params) {
    }

    default void onFacebookCaptchaCompleted() {
    }

    default void onCaptchaCanceled() {
    }
}
