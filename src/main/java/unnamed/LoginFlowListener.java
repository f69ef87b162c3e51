/*
 * Login callbacks for an activity. The four success-type callbacks clear the login-in-progress
 * flag and restart the app through BelranixApp. Error, cancel and abort do nothing, so the flag
 * stays as it was.
 */
package unnamed;

import com.belranix.android.base.BelranixApp;

import com.belranix.android.activities.BaseBelranixActivity;
import com.belranix.android.utils.login.LoginManager;
import com.belranix.android.utils.login.LoginParams;
import com.belranix.android.utils.login.LoginResult2;

public class LoginFlowListener implements LoginListener {

    private final BaseBelranixActivity activity;

    public LoginFlowListener(BaseBelranixActivity activity) {
        this.activity = activity;
    }

    /**
     * The flag is cleared before the restart so the restarted app does not see a login still
     * running.
     */
    private void finishLogin() {
        LoginManager.setLoginInProgress(activity, false);
        BelranixApp.restartWithBelranix(activity);
    }

    @Override
    public void onFacebookLogin(LoginParams params) {
        finishLogin();
    }

    @Override
    public void onFacebookImportInApp() {
        // Logged as unexpected, but the flow still finishes the same way as a success.
        CrashLogger.log("WTF facebook import in-app");
        finishLogin();
    }

    @Override
    public void onLoginTokenReceived(String token, LoginParams params) {
        finishLogin();
    }

    @Override
    public void onLoginSuccess(LoginParams params) {
        finishLogin();
    }

    @Override
    public void onLoginError(LoginResult2 result) {
    }

    @Override
    public void onLoginCancelled() {
    }

    @Override
    public void onLoginAborted() {
    }
}
