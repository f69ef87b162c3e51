/*
 * Drives Google sign-in and sign-up against the app's own server. Background tasks send the Google
 * token and profile fields, parse the JSON reply on the worker thread, and turn it into listener
 * calls on the main thread. A login runs the login task, then LoginCallback, then startUploadTask,
 * whose upload task opens the next activity. A registration runs the register task, then
 * RegisterCallback, then a follow-up login with the same data, then the upload task with a profile
 * update, ending on the registration ending page. Captcha replies divert to CaptchaWebActivity,
 * and the host activity must pass its results to handleCaptchaResult to resume.
 * loginWithGoogleAccount is a separate static, blocking path that uses a stored account name.
 */
package com.belranix.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.belranix.android.activities.BaseBelranixActivity;
import com.belranix.android.activities.registrationflow.CaptchaWebActivity;
import com.belranix.android.activities.registrationflow.RegistrationFlowManager;
import com.belranix.android.activities.registrationflow.RegistrationFlowManager.PreLoginPageType;
import com.belranix.android.connector.jsoncalls.LoginRestCalls;
import com.belranix.android.connector.jsoncalls.LoginRestCalls.CallResult;
import com.belranix.android.privacy.protection.PrivacyProtectionManager;
import com.belranix.android.services.UserService;
import com.belranix.android.utils.GooglePlusSignInHelper.GooglePlusData;
import com.belranix.android.utils.login.LoginManager;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import belranix.res.R;

import unnamed.AnalyticsEventDispatcher;
import unnamed.AnalyticsMessages;
import unnamed.CacheHolder;
import unnamed.ChatSoapClient;
import unnamed.CrashLogger;
import unnamed.LoginPrefs;
import unnamed.NextActivityRouter;
import unnamed.SessionPreloader;
import unnamed.SignupState;
import com.belranix.android.base.BelranixApp;
import unnamed.BelranixLog2;
import unnamed.StringUtils2;

/**
 * One instance serves one hosting activity, which it uses for toasts, page changes and finishing.
 * The outer listeners given to the constructor may be null, and each place that calls them checks
 * first.
 */
public class GooglePlusLoginManager {
    /**
     * Reports the stages of one registration attempt; onRegisterFail can receive null when the
     * server call returned nothing.
     */
    public interface RegisterListener {
        public void onBeginRegister();

        public void onRegisterSuccess();

        public void onRegisterFail(CallResult errorDetails);
    }

    /**
     * Reports the stages of one login attempt; onLoginFail can receive null, and from the login
     * task onLoginSuccess fires only when the result carries a non-empty sessionId.
     */
    public interface LoginListener {
        public void onBeginLogin();

        public void onLoginSuccess(CallResult result);

        public void onLoginFail(CallResult errorDetails);
    }

    private BaseBelranixActivity activity;
    private LoginListener loginListener;
    private RegisterListener registerListener;
    /**
     * Set just before a registration is diverted to the captcha page, so handleCaptchaResult can
     * report to the listener that began it; it stays null until then.
     */
    private RegisterListener captchaRegisterListener;
    /**
     * Latest task of each kind; the start methods cancel a running one before replacing it.
     */
    private RegisterGooglePlusAccountTask registerTask = null;
    private UploadPictureAndRedirectTask uploadTask = null;
    private LoginGooglePlusAccountTask loginTask = null;

    public GooglePlusLoginManager(final BaseBelranixActivity activity, final RegisterListener registerListener, final LoginListener loginListener) {
        this.activity = activity;
        this.loginListener = loginListener;
        this.registerListener = registerListener;
    }

    /**
     * Only tasks still RUNNING are cancelled and cleared; a pending or finished task keeps its
     * reference. A cancelled AsyncTask gets onCancelled instead of onPostExecute, so no listener
     * hears about that attempt.
     */
    public void cancelPendingTasks() {
        if (loginTask != null && loginTask.getStatus().equals(Status.RUNNING)) {
            loginTask.cancel(true);
            loginTask = null;
        }

        if (uploadTask != null && uploadTask.getStatus().equals(Status.RUNNING)) {
            uploadTask.cancel(true);
            uploadTask = null;
        }

        if (registerTask != null && registerTask.getStatus().equals(Status.RUNNING)) {
            registerTask.cancel(true);
            registerTask = null;
        }
    }

    /**
     * Sets both the LoginManager flag and the app-wide flag, then persists the token and account
     * name through saveLoginState. It also hands the token to ChatSoapClient, and it is shared by
     * the interactive path and the static token path.
     */
    public static void completeLogin(final Context context, final String sessionToken, final String googleAccountName) {
        LoginManager.setLoggedIn(context,true);
        BelranixApp.setLoggedIn(true);
        saveLoginState(context, sessionToken, googleAccountName);
        // automatically store the token from the login when it's successful
        ChatSoapClient.storeToken(sessionToken);
    }

    /**
     * Runs one social login call off the main thread; it reports to the listener passed in, not to
     * the outer loginListener field.
     */
    private class LoginGooglePlusAccountTask extends AsyncTask<Void, Void, CallResult> {
        private GooglePlusData googlePlusData;
        private LoginListener loginListener;

        public LoginGooglePlusAccountTask(final GooglePlusData googlePlusData, final LoginListener loginListener) {
            this.googlePlusData = googlePlusData;
            this.loginListener = loginListener;
        }

        @Override
        protected void onPreExecute() {
            loginListener.onBeginLogin();
        }

        @Override
        protected CallResult doInBackground(final Void... params) {
            BelranixLog2.logVerbose("gplus_login", "GPLM > LoginGooglePlusAccountTask.doInBackground() data:{" + googlePlusData.displayName + "," + googlePlusData.email + ","
                    + googlePlusData.birthday + "," + googlePlusData.gender + "," + googlePlusData.interestedIn + "," + googlePlusData.photoUrl + "}");

            // The result may be null, which onPostExecute reports as a failure with null details
            // and the event log counts as an unexpected error.
            CallResult result = LoginRestCalls.socialLogin("google", googlePlusData.token,
                    googlePlusData.email, googlePlusData.displayName, googlePlusData.birthday, googlePlusData.gender, googlePlusData.interestedIn, googlePlusData.photoUrl);

            // Privacy rules are updated from the raw result before parsing; on malformed JSON,
            // result.json is left as it was and the session id check below decides the outcome.
            if (result != null && result.response != null) {
                try {
                    PrivacyProtectionManager.updateUserRules(result);
                    result.json = new JSONObject(result.response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            logGooglePlusLoginEvent(result);

            return result;
        }

        @Override
        protected void onPostExecute(final CallResult result) {
            BelranixLog2.logVerbose("gplus_login", "GPLM > LoginGooglePlusAccountTask.onChatRequestsReceived() "
                    + (result == null ? "NULL" : "code:" + result.statusCode + " response:" + result.response));
            // The null goes straight to onLoginFail, so LoginCallback's status routing is skipped
            // and only the default toast text is shown.
            if (result == null) {
                loginListener.onLoginFail(result);
            } else {
                if (result.json != null) {
                    // optString returns an empty string for a missing key, so an absent session_id
                    // becomes "" rather than null and fails the check below.
                    result.sessionId = result.json.optString("session_id");
                    result.message = result.json.optString("message");

                    // status code 53: the server asks for a captcha first
                    if (result.json.optInt("status_code") == 53) {
                        // Neither listener method is called here; with the creation flag false,
                        // the outcome comes back through handleCaptchaResult's login branch.
                        CaptchaWebActivity.startWithGooglePlus(activity, result, googlePlusData, false);
                        return;
                    }
                }
                // Example: a reply {"session_id":"abc"} leads to success, while {"message":"x"}
                // sets sessionId to "" and fails, and the toast then shows "x".
                if (result.sessionId != null && result.sessionId.length() > 0) {
                    loginListener.onLoginSuccess(result);
                } else {
                    loginListener.onLoginFail(result);
                }
            }
        }
    }

    /**
     * Default listener for login(); it forwards each event to the outer loginListener, then picks
     * a recovery step from the failure's status.
     */
    private class LoginCallback implements LoginListener {
        private GooglePlusData googlePlusData;

        public LoginCallback(GooglePlusData googlePlusData) {
            this.googlePlusData = googlePlusData;
        }

        public void onBeginLogin() {
            if (loginListener != null)
                loginListener.onBeginLogin();
        }

        public void onLoginFail(CallResult errorDetails) {
            BelranixLog2.logVerbose("gplus_login", "GPLM > LoginCallback > LoginCallback.onLoginFail() "
                    + (errorDetails == null ? "NULL" : "code:" + errorDetails.statusCode + " response:" + errorDetails.response));
            if (loginListener != null)
                loginListener.onLoginFail(errorDetails);

            // The outer listener has already heard of the failure at this point. A 401 whose JSON
            // status_code is 2, or any 404, opens the more-info page and returns with no toast or
            // funnel error; 400, other codes and null fall through to both.
            if (errorDetails != null) {
                if (errorDetails.statusCode == 400) {
                    // bad request: invalidate the cached Google token
                    GoogleAuthUtil.invalidateToken(activity, googlePlusData.token);
                } else if (errorDetails.statusCode == 401) {
                    if (errorDetails.json != null && errorDetails.json.optInt("status_code") == 2) {
                        openGooglePlusMoreInfo(googlePlusData);
                        return;
                    }
                } else if (errorDetails.statusCode == 404) {
                    openGooglePlusMoreInfo(googlePlusData);
                    return;
                }
            }

            showErrorToast("auth/social-login", errorDetails);
            logLoginError("onLoginFail", errorDetails);
        }

        public void onLoginSuccess(final CallResult result) {
            BelranixLog2.logVerbose("gplus_login", "GPLM > LoginCallback.onLoginSuccess() finished");
            // An existing user: no profile update and no picture upload, so the upload task ends
            // by launching the next activity.
            startUploadTask(result, false, false, googlePlusData);
        }
    }

    /**
     * The page receives the same Google data as a parcelable under GOOGLE_PLUS_DATA, so it can
     * continue the sign-up with it.
     */
    public void openGooglePlusMoreInfo(final GooglePlusData googlePlusData) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("GOOGLE_PLUS_DATA", googlePlusData);
        RegistrationFlowManager.getInstance().showPage(PreLoginPageType.GooglePlusNeedMoreInfo, activity, bundle);
    }

    public void login(final GooglePlusData googlePlusData) {
        loginWithListener(googlePlusData, new LoginCallback(googlePlusData));
    }

    /**
     * A running task is cancelled but not nulled; the field is overwritten by the new task, and
     * because the cancelled one skips onPostExecute, only the newest attempt reports.
     */
    public void loginWithListener(final GooglePlusData googlePlusData, final LoginListener loginCallback) {
        if (loginTask != null && loginTask.getStatus().equals(Status.RUNNING)) {
            loginTask.cancel(true);
        }

        loginTask = new LoginGooglePlusAccountTask(googlePlusData, loginCallback);
        loginTask.execute();
    }

    /**
     * The Google data arrives through execute rather than the constructor; uploadPicture is sent
     * to the server with the registration request.
     */
    private class RegisterGooglePlusAccountTask extends AsyncTask<GooglePlusData, Void, CallResult> {
        private RegisterListener listener;
        private GooglePlusData googlePlusData;
        private boolean uploadPicture;

        public RegisterGooglePlusAccountTask(final RegisterListener listener, final boolean uploadPicture) {
            this.listener = listener;
            this.uploadPicture = uploadPicture;
        }

        @Override
        protected void onPreExecute() {
            listener.onBeginRegister();
        }

        @Override
        protected CallResult doInBackground(final GooglePlusData... data) {
            // Only the first argument is read; startRegisterTask always passes exactly one.
            googlePlusData = data[0];
            BelranixLog2.logVerbose("gplus_login", "GPLM > RegisterGooglePlusAccountTask.doInBackground() data:{" + googlePlusData.displayName + "," + googlePlusData.email + ","
                    + googlePlusData.birthday + "," + googlePlusData.gender + "," + googlePlusData.interestedIn + "," + googlePlusData.photoUrl + "}");
            CallResult result =  LoginRestCalls.socialRegister("google", googlePlusData.token,
                    googlePlusData.email, googlePlusData.displayName, googlePlusData.birthday, googlePlusData.gender, googlePlusData.interestedIn,
                    googlePlusData.photoUrl, uploadPicture);
            // This default event stays in place when the result is null, or when the status is 300
            // or above and is neither 401 nor 403.
            String event = "Google Plus - Unexpected Signup Error";

            if (result != null && result.response != null) {
                try {
                    result.json = new JSONObject(result.response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Example: status 200 with status_code "53" logs the barrier event, 403 logs
            // already-registered, and 500 keeps the default.
            if (result != null) {
                if (result.statusCode == 403) {
                    event = "Google Plus - User Already Registered";
                } else if (result.statusCode == 401) {
                    event = "Google Plus - Signup Bad Token";
                } else if (result.statusCode < 300) {
                    boolean barrierRaised = false;
                    if (result.json != null) {
                        try {
                            // getString throws when the key is missing, and the empty catch then
                            // leaves barrierRaised false; a numeric 53 is coerced to the text
                            // "53".
                            barrierRaised = "53".equals(result.json.getString("status_code"));
                        } catch (JSONException e) {
                        }
                    }
                    if (barrierRaised) {
                        event = "Google Plus - Barrier Raised on Registration";
                    } else {
                        event = "Google Plus - User Registered";
                    }
                }
            }

            // Logged on every outcome, with the birthday replaced by an empty string when null.
            CacheHolder.getInstance().logEvent(
                    event,
                    "gender", Integer.toString(googlePlusData.gender),
                    "birthday", googlePlusData.birthday == null ? "" : googlePlusData.birthday,
                    "interestedIn", Integer.toString(googlePlusData.interestedIn));

            if (result != null) {
                // Unlike the login task, the privacy rules are updated here after parsing.
                PrivacyProtectionManager.updateUserRules(result);
            }

            return result;
        }

        @Override
        protected void onPostExecute(final CallResult result) {
            BelranixLog2.logVerbose("gplus_login", "GPLM > RegisterGooglePlusAccountTask.onChatRequestsReceived() "
                    + (result == null ? "NULL" : "code:" + result.statusCode + " response:" + result.response));
            if (result == null) {
                listener.onRegisterFail(result);
            } else {
                if (result.json != null) {
                    // The session id is copied into the result before the captcha page gets it,
                    // and the listener is remembered for handleCaptchaResult. The creation flag
                    // true routes the page's reply to the registration branch.
                    if (result.json.optInt("status_code") == 53) {
                        result.sessionId = result.json.optString("session_id");
                        captchaRegisterListener = listener;
                        CaptchaWebActivity.startWithGooglePlus(activity, result,
                                googlePlusData, true);
                        return;
                    }

                    result.message = result.json.optString("message");
                }
                // Only exactly 200 counts as success, so another 2xx status is reported as a
                // failure; the session id plays no part here.
                if (result.statusCode == 200) {
                    listener.onRegisterSuccess();
                } else {
                    listener.onRegisterFail(result);
                }
            }
        }
    }

    /**
     * Default listener for registerWithGooglePlus; its uploadPicture decides whether the upload
     * task uploads the picture after the follow-up login.
     */
    private class RegisterCallback implements RegisterListener {
        private GooglePlusData googlePlusData;
        private boolean uploadPicture;

        public RegisterCallback(GooglePlusData googlePlusData, boolean uploadPicture) {
            this.googlePlusData = googlePlusData;
            this.uploadPicture = uploadPicture;
        }

        public void onBeginRegister() {
            if (registerListener != null)
                registerListener.onBeginRegister();
        }

        /**
         * The toast uses the signup_error text unless the server sent a non-empty message, and the
         * funnel error is tagged onRegisterFail.
         */
        public void onRegisterFail(CallResult errorDetails) {
            BelranixLog2.logVerbose("gplus_login", "GPLM > RegisterCallback > RegisterCallback.onRegisterFail() "
                    + (errorDetails == null ? "NULL" : "code:" + errorDetails.statusCode + " response:" + errorDetails.response));
            if (registerListener != null)
                registerListener.onRegisterFail(errorDetails);

            showErrorToast("auth/social-register", errorDetails);
            logLoginError("onRegisterFail", errorDetails);
        }

        /**
         * The success path carries no session on, so a login with the same Google data obtains it
         * before the upload task runs.
         */
        public void onRegisterSuccess() {
            BelranixLog2.logVerbose("gplus_login", "GPLM > RegisterCallback.onRegisterSuccess() finished");

            if (registerListener != null)
                registerListener.onRegisterSuccess();

            // Unlike LoginCallback, this inline listener never invalidates the token or opens the
            // more-info page; every failure gets a toast and a funnel error.
            loginWithListener(googlePlusData, new LoginListener() {
                @Override
                public void onBeginLogin() {
                    if (loginListener != null)
                        loginListener.onBeginLogin();
                }

                @Override
                public void onLoginFail(CallResult errorDetails) {
                    BelranixLog2.logVerbose("gplus_login", "GPLM > RegisterCallback.onRegisterSuccess() > LoginCallback.onLoginFail() "
                            + (errorDetails == null ? "NULL" : "code:" + errorDetails.statusCode + " response:" + errorDetails.response));
                    if (loginListener != null)
                        loginListener.onLoginFail(errorDetails);

                    showErrorToast("auth/social-login", errorDetails);
                    logLoginError("onLoginFail", errorDetails);
                }

                @Override
                public void onLoginSuccess(CallResult result) {
                    BelranixLog2.logVerbose("gplus_login", "GPLM > RegisterCallback.onRegisterSuccess() > LoginCallback.onLoginSuccess() finished");

                    // Passing true for updateProfileInfo marks the user as new and sends the flow
                    // to the registration ending page.
                    startUploadTask(result, true, uploadPicture, googlePlusData);
                }
            });
        }
    }

    /**
     * completeLogin runs on the calling thread before the task starts, so the login state is saved
     * even if the task is later cancelled.
     */
    private void startUploadTask(CallResult result, boolean updateProfileInfo, boolean uploadPhoto, GooglePlusData googlePlusData) {
        // complete the google plus login
        completeLogin(activity, result.sessionId, googlePlusData.email);

        if(updateProfileInfo) {
            SignupState.markNewUser();
        }

        if (uploadTask != null && uploadTask.getStatus().equals(Status.RUNNING)){
            uploadTask.cancel(true);
        }

        uploadTask = new UploadPictureAndRedirectTask(result, updateProfileInfo, uploadPhoto);
        uploadTask.execute();
    }

    /**
     * The background step finishes session setup; the post step notifies the listener and
     * navigates, with updateProfile choosing between the registration ending page and the next
     * activity.
     */
    private class UploadPictureAndRedirectTask extends AsyncTask<Void, Void, Boolean> {
        private boolean uploadPicture;
        private boolean updateProfile;
        private CallResult loginResult;

        public UploadPictureAndRedirectTask(CallResult result, boolean updateProfile, boolean uploadPicture) {
            this.updateProfile = updateProfile;
            this.uploadPicture = uploadPicture;
            loginResult = result;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (updateProfile) {
                // For a new user, the profile info update is called before the session is started
                // with the new id.
                UserService.updateCurrentUserProfileInfo();
            }
            LoginManager.startSession(activity, loginResult.sessionId);

            SessionPreloader.getInstance().preload();
            boolean picUploaded = false;
            if(uploadPicture) {
                BelranixLog2.logVerbose("gplus_login", "GPLM > UploadPictureAndRedirectAsyncTask.doInBackground() uploadPic!");
                // Inside this branch uploadPicture is true, so "hasimage" is always stored as true
                // before the upload runs.
                BelranixApp.getInstance().getApplicationContext().getSharedPreferences("prelogin_shared_prefs", Context.MODE_PRIVATE).edit()
                        .putBoolean("hasimage", uploadPicture).apply();
                picUploaded = RegistrationFlowManager.uploadProfilePicture(true);
            }

            if(updateProfile) {
                // The funnel event name comes out as "funnel.signup.android.complete.end" and is
                // sent only for sign-ups.
                AnalyticsMessages.sendObject(getSignupFunnelEvent() + ".end", AnalyticsMessages.createTypeInfo(2));
                try {
                    // Any Throwable from signup tracking is recorded through CrashLogger, so the
                    // task still returns and onPostExecute still runs.
                    CacheHolder.getInstance().trackSignup(BelranixApp.getAppContext());
                } catch (Throwable t) {
                    CrashLogger.recordException(t);
                }
            }

            // The value is false when no upload was requested, and it is only logged in
            // onPostExecute.
            return picUploaded;
        }

        @Override
        protected void onPostExecute(Boolean picUploaded) {
            BelranixLog2.error("gplus_login", "GPLM > UploadPictureAndRedirectAsyncTask.onChatRequestsReceived() " + picUploaded);
            // A sign-up notifies the listener, sets the analytics user id, dispatches the sign-up
            // and shows the ending page. An existing user waits for the user service to initialise
            // before being notified and sent on as an explicit login.
            if(updateProfile){
                if (loginListener != null)
                    loginListener.onLoginSuccess(loginResult);

                CacheHolder.getInstance().setUserId(UserService.getUserId_2());
                AnalyticsEventDispatcher.getInstance().onSignUp(UserService.getUserId_2());
                goToRegistrationEnding();
            } else {
                UserService.waitForUserInitialized(BelranixApp.getAppContext(), new Runnable() {
                    public void run() {
                        if (loginListener != null)
                            loginListener.onLoginSuccess(loginResult);

                        launchNextActivity(true);
                    }
                });
            }
        }
    }

    /**
     * The page is shown before the host activity finishes, so the flow moves on rather than back
     * to the finished screen.
     */
    private void goToRegistrationEnding() {
        RegistrationFlowManager.getInstance().showPage(PreLoginPageType.Ending, activity, null);
        activity.finish();
    }

    /**
     * Always returns "funnel.signup.android.complete"; callers append ".end" or ".error".
     */
    private String getSignupFunnelEvent() {
        return "funnel.signup.android." + "complete";
    }

    /**
     * The router receives the target code 6 and the explicit-login flag as extras; CLEAR_TOP is
     * set and the host activity finishes after the start.
     */
    private void launchNextActivity(boolean explicitLogin) {
        Intent intent = new Intent(activity, NextActivityRouter.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("nextActivity", 6);
        intent.putExtra("isExplicitLogin", explicitLogin);

        NextActivityRouter.startNextActivity(intent, activity);
        activity.finish();
    }

    /**
     * Same cancel-and-replace rule as loginWithListener, with the Google data passed through
     * execute.
     */
    private void startRegisterTask(GooglePlusData googlePlusData, final RegisterListener registerListener,
                                   final boolean uploadPicture) {
        if (registerTask != null && registerTask.getStatus().equals(Status.RUNNING)) {
            registerTask.cancel(true);
        }

        registerTask = new RegisterGooglePlusAccountTask(registerListener, uploadPicture);
        registerTask.execute(googlePlusData);
    }

    /**
     * The callback gets the inverse flag. Example: uploadPicture=true sends true to socialRegister
     * and false to RegisterCallback, so the upload task skips its own upload; false does the
     * reverse.
     */
    public void registerWithGooglePlus(GooglePlusData googlePlusData, final boolean uploadPicture) {
        final RegisterListener callback = new RegisterCallback(googlePlusData, !uploadPicture);
        startRegisterTask(googlePlusData, callback, uploadPicture);
    }

    /**
     * Blocks on GoogleAuthUtil.getToken and a network call, so it must run off the main thread. It
     * returns null for a null context or when no token was obtained, and it logs a login event in
     * every case except the null context.
     */
    public static CallResult loginWithGoogleAccount(final Context context) {
        if (context == null) {
            return null;
        }
        CallResult result = null;

        // The account name is read from LOGIN_PREFS under "email", with an empty string as the
        // default.
        String accountName = context.getSharedPreferences("LOGIN_PREFS", Context.MODE_PRIVATE).getString("email", "");
        Context applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;

        String accessToken = null;
        // Any listed failure leaves accessToken null; IOException is only printed, while the
        // others are also recorded through CrashLogger.
        try {
            String scope = "oauth2:https://www.googleapis.com/auth/plus.login";
            accessToken = GoogleAuthUtil.getToken(applicationContext, accountName, scope);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (GoogleAuthException e) {
            CrashLogger.recordException(e);
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            CrashLogger.recordException(e);
            e.printStackTrace();
        } catch (NullPointerException e) {
            CrashLogger.recordException(e);
            e.printStackTrace();
        }

        // Without a token no server call is made, and the null result is logged as an unexpected
        // error.
        if (accessToken != null) {
            result = LoginRestCalls.loginWithToken("google", accessToken, accountName);

            if (result != null && result.response != null) {
                try {
                    PrivacyProtectionManager.updateUserRules(result);
                    result.json = new JSONObject(result.response);
                    result.sessionId = result.json.optString("session_id");
                    result.message = result.json.optString("message");

                    // Login state is stored only for a non-empty session id; status codes and
                    // captcha replies are not handled here, so the caller has to inspect the
                    // returned result.
                    if (result.sessionId != null && !result.sessionId.isEmpty()) {
                        completeLogin(context, result.sessionId, accountName);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        logGooglePlusLoginEvent(result);
        return result;
    }

    /**
     * Example: null gives an unexpected error, 401 a bad token, 404 an unexpected error, and 200 a
     * success even when the reply had no session id.
     */
    private static void logGooglePlusLoginEvent(CallResult result) {
        if (result == null) {
            CacheHolder.getInstance().logEvent("Google Plus - Login Unexpected Error");
        } else if (result.statusCode == 401) {
            CacheHolder.getInstance().logEvent("Google Plus - Login Bad Token");
        } else if (result.statusCode >= 300) {
            CacheHolder.getInstance().logEvent("Google Plus - Login Unexpected Error");
        } else {
            CacheHolder.getInstance().logEvent("Google Plus - Logged In Successfully");
        }
    }

    private static void saveLoginState(final Context context, final String sessionToken, final String googleAccountName) {
        LoginPrefs.saveGooglePlusLogin(context, sessionToken, googleAccountName);
        // Access type 3 is stored together with the Google login, alongside the token and account
        // name.
        LoginPrefs.saveLoginAccessType(context, 3);
    }

    /**
     * Prefers the server's message, then the raw response, then the source tag. Example: a null
     * result sends "onLoginFail"; login failures also go under the signup funnel's ".error" event.
     */
    private void logLoginError(String source, CallResult result) {
        String errorMessage = source;
        if (result != null) {
            if (result.message != null) {
                errorMessage = result.message;
            } else if (result.response != null) {
                errorMessage = result.response;
            }
        }
        AnalyticsMessages.sendObject(
                getSignupFunnelEvent() + ".error",
                AnalyticsMessages.createErrorInfo(errorMessage, null, 2));
    }

    /**
     * Must be fed from the host activity's activity-result callback; it returns true only for
     * request code 21521 with a plus-data extra, meaning the captcha result was consumed.
     */
    public boolean handleCaptchaResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 21521 && data != null && data.hasExtra(CaptchaWebActivity.KEY_PLUS_DATA)) {
            CallResult result = data.getParcelableExtra(CaptchaWebActivity.KEY_CALL_RESULT);
            boolean isCreation = data.getBooleanExtra(CaptchaWebActivity.KEY_IS_CREATION, false);
            if (isCreation) {
                if (resultCode == Activity.RESULT_OK) {
                    // The session id from the captcha page is stored before the remembered
                    // listener is told; for RegisterCallback that starts the follow-up login. When
                    // captchaRegisterListener is null, nothing is reported.
                    String pid = data.getStringExtra(CaptchaWebActivity.KEY_SESSION_ID);
                    if (!StringUtils2.isEmpty(pid)) {
                        ChatSoapClient.storeToken(pid);
                    }
                    if (captchaRegisterListener != null) {
                        captchaRegisterListener.onRegisterSuccess();
                    }
                } else {
                    if (captchaRegisterListener != null) {
                        captchaRegisterListener.onRegisterFail(result);
                    }
                }
            } else {
                if (resultCode == Activity.RESULT_OK) {
                    // The login continues with the Google data and call result carried back by the
                    // captcha page, so completeLogin uses that result's sessionId.
                    GooglePlusData gpd = data.getParcelableExtra(CaptchaWebActivity.KEY_PLUS_DATA);
                    startUploadTask(result, false, false, gpd);
                } else {
                    // Matches LoginCallback's generic failure path, but without the 400, 401 and
                    // 404 routing.
                    if (loginListener != null)
                        loginListener.onLoginFail(result);

                    showErrorToast("auth/social-login", result);
                    logLoginError("onLoginFail", result);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Picks a default text by source and lets a non-empty server message override it. An unknown
     * source with no message is logged instead of shown.
     */
    private void showErrorToast(String source, CallResult result) {
        String errorMessage = null;

        if (source.equals("auth/social-register")) {
            errorMessage = activity.getResources().getString(R.string.signup_error);
        } else if (source.equals("auth/social-login")) {
            errorMessage = activity.getResources().getString(R.string.login_error);
        }

        if (result != null && result.message != null && result.message.length() > 0) {
            errorMessage = result.message;
        }

        if (errorMessage != null) {
            Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
        } else {
            BelranixLog2.error("gplus_login", "GPLM.showErrorToast() no message to display");
        }
    }
}
