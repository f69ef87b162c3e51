/*
 * Drives social-account log-in and sign-up through LoginRestCalls, one call at a time. login and
 * registerWithSocialAccountsData each cancel any running task and tell their callback that the
 * call began. They then run the request on an AsyncTask and route the answer to a success or a
 * fail callback. The public entry points wrap these with listeners that forward to the screen's
 * own callbacks and then act: a login success saves and starts the session and finishes the flow,
 * a not-registered failure opens the prefilled sign-up page, and a registration success logs in
 * with the same data. runningTask is the only mutable state, shared by both kinds of call.
 */
package com.belranix.android.utils.socialaccounts;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.flurv.android.R;
import com.belranix.android.activities.BaseBelranixActivity;
import com.belranix.android.activities.registrationflow.RegistrationFlowManager;
import com.belranix.android.connector.jsoncalls.LoginRestCalls;
import com.belranix.android.utils.AsyncTask;
import com.belranix.android.utils.datamessages.DataMessageLogger;
import com.belranix.android.utils.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LoginListener2;

/**
 * Logs in and signs up with a social account (its token and details): the calls run in the
 * background and report to the register and login callbacks. A successful login starts the
 * session and ends the log-in flow; an account the server does not know yet goes to the sign-up
 * form, prefilled with the account's details.
 */
public class SocialAccountLoginManager {

    /**
     * Each type carries the provider name sent to the server as the first argument of socialLogin
     * and socialRegister; for example SMS_VERIFICATION sends "sms".
     */
    public enum SocialAccountType {
        FACEBOOK("facebook"),
        GOOGLE("google"),
        SMS_VERIFICATION("sms"),
        APPLE("apple");

        private final String serverName;

        SocialAccountType(String serverName) {
            this.serverName = serverName;
        }

        public String getServerName() {
            return serverName;
        }
    }

    /** The server's status code for "no account for this social login yet". */
    static final int STATUS_NOT_REGISTERED = 404;

    /**
     * Adds no methods, so an anonymous RegisterListener can be passed wherever a RegisterCallback
     * is expected.
     */
    public interface RegisterListener extends SocialAccountAuth.RegisterCallback {
    }

    protected final BaseBelranixActivity activity;
    /**
     * Both screen callbacks may be null; every forwarding call checks them first.
     */
    protected final SocialAccountAuth.RegisterCallback mRegisterCallback;
    protected final LoginListener2 mLoginCallback;
    /**
     * The one tracked in-flight call, either a login or a registration; it is set back to null
     * when the call completes or is cancelled.
     */
    private AsyncTask<Void, Void, LoginRestCalls.CallResult> runningTask;

    public SocialAccountLoginManager(BaseBelranixActivity activity, SocialAccountAuth.RegisterCallback registerCallback,
                                     LoginListener2 loginCallback) {
        this.activity = activity;
        this.mRegisterCallback = registerCallback;
        this.mLoginCallback = loginCallback;
    }

    /** Logs in with the account; an unknown account leads to the sign-up form. */
    public void loginWithSocialAccount(SocialAccountData data) {
        // The type passed here is SMS_VERIFICATION, so the server receives "sms" as the provider,
        // and the same type goes on to doOnLoginSuccess and preFillRegistrationInfo.
        login(data, new LoginListener2() {
            @Override
            public void onBeginLogin() {
                if (mLoginCallback != null) mLoginCallback.onBeginLogin();
            }

            @Override
            public void onLoginSuccess(LoginRestCalls.CallResult result) {
                doOnLoginSuccess(result, false, false, data, SocialAccountType.SMS_VERIFICATION);
            }

            @Override
            public void onLoginFail(LoginRestCalls.CallResult result) {
                // The screen's fail callback runs first, even when the failure then opens the
                // sign-up form.
                if (mLoginCallback != null) mLoginCallback.onLoginFail(result);
                // A null result (no answer) never counts as not registered, so it ends in the
                // error toast and data message.
                if (result != null && isUserAccountNotRegistered(result)) {
                    preFillRegistrationInfo(data, SocialAccountType.SMS_VERIFICATION);
                } else {
                    showErrorToast("auth/social-login", result);
                    sendErrorDataMessage("onLoginFail", result);
                }
            }
        }, SocialAccountType.SMS_VERIFICATION);
    }

    /** Creates the account of an SMS-verified number with the sign-up details, then logs in. */
    public void registerWithSmsVerification(SocialAccountData data, boolean hasPhoto) {
        registerWithSocialAccountsData(data, SocialAccountType.SMS_VERIFICATION, new RegisterListener() {
            @Override
            public void onBeginRegister() {
                if (mRegisterCallback != null) mRegisterCallback.onBeginRegister();
            }

            @Override
            public void onRegisterSuccess() {
                if (mRegisterCallback != null) mRegisterCallback.onRegisterSuccess();
                // Registration gives no session, so the same data goes through the login path
                // right after; a not-registered answer there would reopen the sign-up form.
                loginWithSocialAccount(data);
            }

            @Override
            public void onRegisterFail(LoginRestCalls.CallResult result) {
                if (mRegisterCallback != null) mRegisterCallback.onRegisterFail(result);
                showErrorToast("auth/social-register", result);
                sendErrorDataMessage("onRegisterFail", result);
            }
        }, hasPhoto);
    }

    protected void login(final SocialAccountData data, final LoginListener2 callback, final SocialAccountType type) {
        // Cancelling first means runningTask tracks at most one call, whichever kind started last.
        cancel();
        // onBeginLogin runs on the caller's thread before the task is created, so a screen can
        // show progress first.
        callback.onBeginLogin();
        runningTask = new AsyncTask<Void, Void, LoginRestCalls.CallResult>() {
            @Override
            protected LoginRestCalls.CallResult doInBackground(Void... voids) {
                // Unlike registration, login sends displayName without the firstName fallback, so
                // it may be null here.
                return LoginRestCalls.socialLogin(type.getServerName(), tokenOf(data), data.email, data.displayName,
                        data.birthday, data.gender, data.interestedIn, data.photoUrl);
            }

            @Override
            protected void onPostExecute(LoginRestCalls.CallResult result) {
                // Cleared before dispatch, so a callback that starts another call, as a successful
                // registration does, finds no finished task to cancel.
                runningTask = null;
                // A login counts only with HTTP 200 and a non-empty session id; for example 200
                // with an empty sessionId, or a null result, goes to onLoginFail.
                if (result != null && result.statusCode == 200 && result.sessionId != null && !result.sessionId.isEmpty()) {
                    callback.onLoginSuccess(result);
                } else {
                    callback.onLoginFail(result);
                }
            }
        };
        runningTask.execute();
    }

    protected void registerWithSocialAccountsData(final SocialAccountData data, final SocialAccountType type,
                                                  final SocialAccountAuth.RegisterCallback callback, final boolean uploadPicture) {
        cancel();
        callback.onBeginRegister();
        runningTask = new AsyncTask<Void, Void, LoginRestCalls.CallResult>() {
            @Override
            protected LoginRestCalls.CallResult doInBackground(Void... voids) {
                return LoginRestCalls.socialRegister(type.getServerName(), tokenOf(data), data.email, displayNameOf(data),
                        data.birthday, data.gender, data.interestedIn, data.photoUrl, uploadPicture);
            }

            @Override
            protected void onPostExecute(LoginRestCalls.CallResult result) {
                runningTask = null;
                // Any 2xx counts, for example 201, and no session id is needed, unlike login;
                // markRegistered runs before the callback, so the flag is set before the follow-up
                // login.
                if (result != null && result.statusCode >= 200 && result.statusCode < 300) {
                    LoginManager.markRegistered();
                    callback.onRegisterSuccess();
                } else {
                    callback.onRegisterFail(result);
                }
            }
        };
        runningTask.execute();
    }

    /** The service token to send: SMS verification sends its own answer (jsonData) when present. */
    private static String tokenOf(SocialAccountData data) {
        // For example, an empty jsonData falls back to authToken, just as a null one does.
        return data.jsonData != null && !data.jsonData.isEmpty() ? data.jsonData : data.authToken;
    }

    private static String displayNameOf(SocialAccountData data) {
        // Only a null displayName falls back to firstName; an empty one is kept as is.
        return data.displayName != null ? data.displayName : data.firstName;
    }

    /**
     * After a login: the session starts, the login is reported to the callback, and the log-in
     * flow ends on the main screen.
     */
    protected void doOnLoginSuccess(LoginRestCalls.CallResult result, boolean registered, boolean autoLogin,
                                    SocialAccountData data, SocialAccountType type) {
        // Saved without LoginParams, so the session id, login time and authenticated flag are
        // stored but no email; startSession then stores the session again, marks the app logged in
        // and loads the profile.
        LoginManager.saveLogin(null, result.sessionId, true, false);
        LoginManager.startSession(activity, result.sessionId);
        if (mLoginCallback != null) {
            mLoginCallback.onLoginSuccess(result);
        }
        // The flow ends only after the screen callback has seen the success.
        RegistrationFlowManager.getInstance().finishLogin(activity, null);
    }

    protected boolean isUserAccountNotRegistered(LoginRestCalls.CallResult result) {
        // The server may report this either as the HTTP status or as its own code, so 404 in
        // either field counts.
        return result.statusCode == STATUS_NOT_REGISTERED || result.code == STATUS_NOT_REGISTERED;
    }

    /** Opens the sign-up form with what the account already tells about the user. */
    protected void preFillRegistrationInfo(SocialAccountData data, SocialAccountType type) {
        // The flow manager is filled before the page opens; the third argument only says whether a
        // photo URL exists.
        RegistrationFlowManager.getInstance().setGenderAndInterest(data.gender, data.interestedIn);
        RegistrationFlowManager.getInstance().setProfileInfo(displayNameOf(data), data.birthday, data.photoUrl != null, true);
        Bundle prefill = new Bundle();
        // The account data is nested: a Parcelable under SOCIAL_ACCOUNTS_DATA inside the
        // REGISTRATION_PREFILL_BUNDLE extra.
        prefill.putParcelable("SOCIAL_ACCOUNTS_DATA", data);
        Bundle extras = new Bundle();
        extras.putBundle("REGISTRATION_PREFILL_BUNDLE", prefill);
        RegistrationFlowManager.getInstance().showPage(RegistrationFlowManager.PreLoginPageType.ProfileInfo, activity, extras);
    }

    protected void showErrorToast(String source, LoginRestCalls.CallResult result) {
        // The server's message takes precedence; with no result or no message, the generic
        // login_failed text shows. The source argument does not change the text.
        String message = result != null && result.message != null ? result.message : activity.getString(R.string.login_failed);
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    protected void sendErrorDataMessage(String source, LoginRestCalls.CallResult result) {
        JSONObject message = DataMessageLogger.createMessage();
        try {
            message.put("source", source);
            // A null result is logged with 0 for both status_code and code.
            message.put("status_code", result != null ? result.statusCode : 0);
            message.put("code", result != null ? result.code : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DataMessageLogger.sendMessage("auth.social.error", message.toString());
    }

    /** Results of screens this manager started; none by default. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // False tells the caller that this manager did not consume the result.
        return false;
    }

    /** Stops a running call; its result is dropped. */
    public void cancel() {
        if (runningTask != null) {
            runningTask.cancel(true);
            runningTask = null;
        }
    }
}
