/*
 * Drives the captcha and liveness steps of login from a host activity's lifecycle callbacks.
 * onResume registers two broadcast receivers and onPause unregisters them. The captcha receiver
 * opens the captcha web screen while logged in. The liveness receiver starts the liveness flow at
 * most once per resume and marks a pending launch, which the next onResume passes to the host if
 * it implements CaptchaListener. onActivityResult finishes Facebook sign-up, user creation or
 * login after a successful captcha, or resets progress on cancel, relying on the activity stored
 * by onCreate.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.belranix.android.activities.BaseBelranixActivity;
import com.belranix.android.activities.registrationflow.CaptchaWebActivity;
import com.belranix.android.activities.registrationflow.RegistrationFlowManager;
import com.belranix.android.utils.login.LoginManager;
import com.belranix.android.utils.login.LoginParams;
import com.belranix.android.utils.login.LoginResult2;
import com.selvetor.verification.model.VerificationFlowType;

import io.wondrous.sns.verification.liveness.LivenessFlowActivity;
import androidx.core.content.ContextCompat;

public class CaptchaLoginFlow extends DialogHostActivity {


    /**
     * Set by the liveness receiver; onResume clears it only when it can hand the launch to a
     * CaptchaListener host.
     */
    private boolean pendingResume;
    private BaseBelranixActivity activity;
    private final LoginListener loginFlow;
    private final PlayerControl progressController;
    // receivers for the captcha and liveness broadcasts
    CaptchaReceiver captchaReceiver = new CaptchaReceiver();
    LivenessReceiver livenessReceiver = new LivenessReceiver();
    /**
     * Keeps the liveness flow from being started twice between resumes; onResume sets it back to
     * false.
     */
    private boolean livenessStarted = false;

    // milliseconds for an active session
    public static long sessionTimeoutMs = 20 * 6 * 1000;

    /**
     * Implemented by a host context that wants onResume to report a launch marked by the liveness
     * receiver.
     */
    public interface CaptchaListener {
        void onCaptchaNeeded();
    }

    public CaptchaLoginFlow(LoginListener loginFlow, PlayerControl progressController) {
        this.loginFlow = loginFlow;
        this.progressController = progressController;
    }

    /**
     * True only when a last login time is recorded (positive) and lies within sessionTimeoutMs of
     * now; with the default of 120000 ms, a login 90 s ago counts and one 3 minutes ago does not.
     */
    public static boolean isRecentLogin() {
        final long loginTime = LoginManager.getLastLoginTime();
        return loginTime > 0 && loginTime + sessionTimeoutMs > System.currentTimeMillis();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, Context ctx) {
        super.onActivityResult(requestCode, resultCode, data, ctx);

        // Only request code 21521 is handled; any other result is left to the superclass call
        // above.
        if (requestCode == 21521) {
            BelranixLog2.logVerbose("examplecaptcha", "returning: " + resultCode);
            if (resultCode == Activity.RESULT_OK) {
                // A null Intent counts as not creating, so it falls through to the plain login
                // task.
                boolean isCreating = data != null && data.getBooleanExtra(CaptchaWebActivity.KEY_IS_CREATION, false);
                BelranixLog2.logVerbose("examplecaptcha", "returning from captcha... is creating new user: " + isCreating);
                if (isCreating) {
                    final LoginParams loginParams = ChatSoapClient.getLoginParams();
                    // Facebook logins store the result's detail as the token and return to the
                    // listener instead of creating the user; null params take the create-user
                    // branch.
                    if (loginParams != null && loginParams.isFB()) {
                        ChatSoapClient.storeToken(ChatSoapClient.getLoginListener().getDetail());
                        loginFlow.onFacebookCaptchaCompleted();
                    } else {
                        BelranixLog2.logVerbose("examplecaptcha", "finishing creating the user...");
                        new CreateUserTask(activity, activity).execute();
                    }
                } else {
                    BelranixLog2.logVerbose("examplecaptcha", "finishing login the user...");
                    new LoginTask(ChatSoapClient.getLoginParams(), ChatSoapClient.getLoginListener(), activity, loginFlow).execute();
                }
            } else {
                BelranixLog2.logVerbose("examplecaptcha", "hiding progress");
                progressController.reset();
                progressController.start2();
                loginFlow.onCaptchaCanceled();
            }
        }
    }

    @Override
    public void onCreate(Context ctx, Bundle savedInstanceState) {
        super.onCreate(ctx, savedInstanceState);
        // ctx must be a BaseBelranixActivity, otherwise the cast throws ClassCastException.
        this.activity = (BaseBelranixActivity)ctx;
    }

    @Override
    public void onStart(Context ctx) {}

    @Override
    public void onStop(Context ctx) {}

    @Override
    public void onDestroy(Context ctx) {
        super.onDestroy(ctx);
    }

    /**
     * Creates the user in the background: progress is stopped before it runs and reset once its
     * result is delivered.
     */
    private class CreateUserTask extends AsyncTaskBase<Void, Void, LoginResult2> {
        BaseBelranixActivity activity;

        public CreateUserTask(ContextLifecycle mReleaseIf, BaseBelranixActivity activity) {
            super(mReleaseIf);
            this.activity = activity;
        }

        @Override
        protected LoginResult2 doInBackground(Void... voids) {
            return createUser(voids);
        }

        @Override
        protected void onTaskResult(LoginResult2 loginResult) {
            finishCreateUser(loginResult);
        }

        protected LoginResult2 createUser(Void... voids) {
            LoginResult2 loginResult = ChatSoapClient.getLoginListener();

            boolean isSuccess = false;
            boolean hasNustyBlob = false;
            // A null login result leaves both flags false, so nothing is saved, but
            // handleLoginResult still runs.
            if (loginResult != null) {
                isSuccess = LoginManager.Results.SUCCESSFUL.equals(loginResult.getResults())
                        || LoginManager.Results.SUCCESSFUL_REGISTERED.equals(loginResult.getResults());
                hasNustyBlob = loginResult.isSuccess();
            }

            if (hasNustyBlob) {
                LoginManager.saveLogin(ChatSoapClient.getLoginParams(), loginResult.getDetail(), isSuccess, false);
            }

            RegistrationFlowManager.handleLoginResult(ChatSoapClient.getLoginParams(), ChatSoapClient.getLoginListener(),
                    CaptchaLoginFlow.this.activity, loginFlow, true);

            // Read again after handleLoginResult instead of reusing the earlier value, so the task
            // delivers what ChatSoapClient holds at that point.
            loginResult = ChatSoapClient.getLoginListener();

            return loginResult;
        }

        protected void finishCreateUser(LoginResult2 loginResult) {
            super.onTaskResult(loginResult);
            progressController.reset();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressController.stop();
        }
    }
    /**
     * Routes the captured params and result through RegistrationFlowManager as a plain login, not
     * a creation; progress is paused before it runs and start2 is called when it finishes.
     */
    private class LoginTask extends AsyncTaskBase<Void, Void, Void> {
        LoginParams loginParams;
        LoginResult2 loginResult;
        BaseBelranixActivity activity;
        LoginListener flowManager;

        public LoginTask(LoginParams loginParams, LoginResult2 loginResult, BaseBelranixActivity activity, LoginListener flowManager) {
            super(activity);
            this.loginParams = loginParams;
            this.loginResult = loginResult;
            this.activity = activity;
            this.flowManager = flowManager;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            loginInBackground(voids);
            return null;
        }

        protected void loginInBackground(Void... voids) {
            RegistrationFlowManager.handleLoginResult(loginParams, loginResult, activity, flowManager, false);
        }

        protected void finishLogin(Void onLogin) {
            super.onTaskResult(onLogin);
            progressController.start2();
        }

        @Override
        protected void onTaskResult(Void onLogin) {
            finishLogin(onLogin);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressController.pause();
        }
    }
    private class CaptchaReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // Opens the captcha screen using params from shared preferences; nothing happens while
            // logged out.
            if (LoginManager.isLoggedIn() && !CaptchaWebActivity.class.isInstance(ctx)) {
                // skip when the captcha screen itself receives the broadcast
                CaptchaWebActivity.startForSession(activity, LoginParams.createForSharedPrefs(), ChatSoapClient.getClientInfo());
            }
        }
    }

    private class LivenessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (LoginManager.isLoggedIn()) {
                // Return to onResume() to pick up and handle the new event
                pendingResume = true;
                if (!livenessStarted) {
                    livenessStarted = true;
                    // Recent login would mean that we should request the Liveness session as registration
                    if (isRecentLogin()) {
                        LivenessFlowActivity.start(ctx, VerificationFlowType.BLOCKED_FOR_ACTION_REGISTRATION);
                    } else {
                        LivenessFlowActivity.start(ctx, VerificationFlowType.BLOCKED_FOR_ACTION);
                    }
                }
            }
        }
    }

    @Override
    public void onPause(Context ctx) {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // is swallowed so onPause without a matching onResume does not crash; separate try blocks
        // keep one failure from skipping the other receiver.
        try {
            ctx.unregisterReceiver(captchaReceiver);
        }
        catch (IllegalArgumentException e) {
        }
        try {
            ctx.unregisterReceiver(livenessReceiver);
        }
        catch (IllegalArgumentException e) {
        }
    }

    @Override
    public void onResume(Context ctx) {
        // Both receivers are registered as not exported, so broadcasts from other apps do not
        // reach them; these registrations pair with the unregister calls in onPause.
        ContextCompat.registerReceiver(ctx, captchaReceiver, new IntentFilter("com.belranix.android.CHAT_SERVICE_CAPTCHA_NEEDED"), Context.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(ctx, livenessReceiver, new IntentFilter("com.belranix.android.CHAT_SERVICE_JALVOLIA_NEEDED"), Context.RECEIVER_NOT_EXPORTED);

        if(pendingResume && ctx instanceof CaptchaListener) {
            // Check if there is a pending launch and try launching
            pendingResume = false;
            ((CaptchaListener)ctx).onCaptchaNeeded();
        }
        // Reset after registering so the next liveness broadcast after this resume can start the
        // flow again.
        livenessStarted = false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus, Context ctx){}
}
