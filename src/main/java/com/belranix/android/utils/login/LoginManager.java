package com.belranix.android.utils.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.belranix.android.activities.Belranix;
import com.belranix.android.base.BelranixApp;
import com.belranix.android.connector.api.RestClient;
import com.belranix.android.connector.jsoncalls.LoginRestCalls;
import com.belranix.android.services.UserService;

import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import java.io.IOException;
import java.io.Serializable;

import unnamed.CurrentUserHolder;
import unnamed.LoginPrefs;
import unnamed.SessionPreloader;

/**
 * The app's log-in state: the session stored in the "LOGIN_PREFS" preferences (session id, email,
 * authenticated flag), logging in with stored or typed credentials, and what happens after a
 * login or a logout.
 */
public class LoginManager {
    private static final String PREFS = "LOGIN_PREFS";

    public enum Results {
        SUCCESSFUL,
        SUCCESSFUL_REGISTERED,
        WRONG_CREDENTIALS,
        CAPTCHA_NEEDED,
        ACCOUNT_DISABLED,
        NETWORK_ERROR,
        SERVER_ERROR
    }

    /** The sign-up details sent along with a first login. */
    public static class LoginParamsOptional implements Serializable {
        public boolean emailNotifications;
        public String birthdayDate = "";
        public int gender = -1;
        public int interestedIn = -1;
        public String name = "";
        public int searchLevel;
    }

    private static volatile boolean loggedIn;
    private static volatile boolean loginInProgress;

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static Context app() {
        return BelranixApp.getAppContext();
    }

    /** True once this process logged in (or restored a stored session). */
    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static void setLoggedIn(Context context, boolean value) {
        loggedIn = value;
    }

    /** The email of the stored login, or "". */
    public static String getStoredEmail() {
        return prefs(app()).getString("email", "");
    }

    /** True when a session from an earlier login is stored. */
    public static boolean hasSession() {
        return LoginPrefs.isAuthenticated() && !prefs(app()).getString("sessionId", "").isEmpty();
    }

    /** True when credentials to log in again without the user are stored. */
    public static boolean hasStoredLogin() {
        return !prefs(app()).getString("sessionId", "").isEmpty();
    }

    /** The time of the last successful login, 0 when none. */
    public static long getLastLoginTime() {
        return prefs(app()).getLong("lastLoginTime", 0);
    }

    /** Records that this install created an account. */
    public static void markRegistered() {
        prefs(app()).edit().putBoolean("registered", true).apply();
    }

    public static void setLoginInProgress(Activity activity, boolean inProgress) {
        loginInProgress = inProgress;
    }

    /** Whether a login started by a screen has not finished yet. */
    public static boolean isLoginInProgress() {
        return loginInProgress;
    }

    /** Stores a new session id (a login or a session refresh). */
    public static void applySession(Context context, String sessionId) {
        SharedPreferences.Editor editor = prefs(context).edit();
        editor.putString("sessionId", sessionId != null ? sessionId : "");
        LoginPrefs.setAuthenticated(sessionId != null && !sessionId.isEmpty(), editor);
        editor.apply();
    }

    /** Starts the session of a login: stores it, marks the app logged in and loads the profile. */
    public static void startSession(Context context, String sessionId) {
        applySession(context, sessionId);
        prefs(context).edit().putLong("lastLoginTime", System.currentTimeMillis()).apply();
        loggedIn = true;
        BelranixApp.setLoggedIn(true);
        UserService.refreshCurrentUser(context);
    }

    /**
     * Saves a login: on success its session (detail) and email, so the app can log in again; on
     * failure only clears the authenticated flag.
     */
    public static void saveLogin(LoginParams params, String detail, boolean isSuccess, boolean isFacebook) {
        SharedPreferences.Editor editor = prefs(app()).edit();
        if (isSuccess) {
            editor.putString("sessionId", detail != null ? detail : "");
            if (params != null) {
                editor.putString("email", params.getEmail());
                editor.putBoolean("isFB", isFacebook || params.isFB());
                if (params.isFB()) {
                    editor.putString("fbAccessToken", params.getFbAccessToken());
                }
            }
            editor.putLong("lastLoginTime", System.currentTimeMillis());
        }
        LoginPrefs.setAuthenticated(isSuccess, editor);
        editor.apply();
    }

    /** Logs in with the params; the result's detail is the new session id. Runs on a worker thread. */
    public static LoginResult2 login(Context context, LoginParams params) {
        if (params.isFromSharedPreferences() && !params.isFB()) {
            // a stored session: keep it while the server accepts it; a stored login has no password to
            // log in with, so a refused session is a refused login (no answer: no connection)
            Boolean valid = params.getSessionId().isEmpty() ? Boolean.FALSE : checkStoredSession();
            LoginResult2 result = new LoginResult2(valid == null ? Results.NETWORK_ERROR : valid ? Results.SUCCESSFUL : Results.WRONG_CREDENTIALS);
            if (Boolean.TRUE.equals(valid)) {
                result.success = true;
                result.detail = params.getSessionId();
                result.setSessionId(params.getSessionId());
            }
            return result;
        }
        LoginRestCalls.CallResult call = params.isFB()
                ? LoginRestCalls.loginWithToken("facebook", params.getFbAccessToken(), params.getEmail())
                : LoginRestCalls.login(params.getEmail(), params.getPassword());
        return toLoginResult(call);
    }

    /** Whether the server keeps the stored session; null when it gave no answer. */
    private static Boolean checkStoredSession() {
        try {
            return new JSONObject(RestClient.get("session")).optBoolean("result", false);
        } catch (IOException e) {
            return null;
        } catch (Exception e) {
            return false;
        }
    }

    public static LoginResult2 loginWithParams(LoginParams params) {
        LoginResult2 result = login(app(), params);
        if (result.isSuccess()) {
            saveLogin(params, result.getDetail(), true, params.isFB());
        }
        return result;
    }

    private static LoginResult2 toLoginResult(LoginRestCalls.CallResult call) {
        LoginResult2 result;
        if (call == null) {
            result = new LoginResult2(Results.NETWORK_ERROR);
        } else if (call.statusCode == 200 && call.sessionId != null && !call.sessionId.isEmpty()) {
            result = new LoginResult2(call.code == 2 ? Results.SUCCESSFUL_REGISTERED : Results.SUCCESSFUL);
            result.success = true;
            result.detail = call.sessionId;
            result.setSessionId(call.sessionId);
        } else if (call.statusCode == 401) {
            result = new LoginResult2(Results.WRONG_CREDENTIALS);
        } else if (call.code == 53) {
            result = new LoginResult2(Results.CAPTCHA_NEEDED);
        } else if (call.statusCode == 403) {
            result = new LoginResult2(Results.ACCOUNT_DISABLED);
        } else {
            result = new LoginResult2(Results.SERVER_ERROR);
        }
        if (call != null) {
            result.code = call.code;
            result.message = call.message;
        }
        return result;
    }

    /**
     * Reads the SOAP login answer (after a captcha): "code" 0 means success and "sessionId"
     * carries the session. With saveIfSuccessful the login is saved.
     */
    public static LoginResult2 handleLoginResult(Context context, SoapObject so, LoginParams params, boolean saveIfSuccessful) {
        LoginResult2 result = fromSoap(so, Results.SUCCESSFUL);
        if (saveIfSuccessful && result.isSuccess()) {
            saveLogin(params, result.getDetail(), true, params != null && params.isFB());
        }
        return result;
    }

    /** Reads the SOAP answer of creating an account; success means SUCCESSFUL_REGISTERED. */
    public static LoginResult2 handleCreateUserResult(LoginParams params, SoapObject so, boolean saveIfSuccessful) {
        LoginResult2 result = fromSoap(so, Results.SUCCESSFUL_REGISTERED);
        if (saveIfSuccessful && result.isSuccess()) {
            saveLogin(params, result.getDetail(), true, params != null && params.isFB());
        }
        return result;
    }

    private static LoginResult2 fromSoap(SoapObject so, Results onSuccess) {
        int code = so.hasProperty("code") ? parseInt(String.valueOf(so.getProperty("code"))) : -1;
        String session = so.hasProperty("sessionId") ? String.valueOf(so.getProperty("sessionId")) : "";
        LoginResult2 result = new LoginResult2(code == 0 && !session.isEmpty() ? onSuccess : Results.WRONG_CREDENTIALS);
        result.code = code;
        result.success = code == 0 && !session.isEmpty();
        result.detail = session;
        result.setSessionId(session);
        if (so.hasProperty("message")) {
            result.message = String.valueOf(so.getProperty("message"));
        }
        return result;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * After a login: the app is logged in, the server configuration and the profile load, and when
     * explicit the app opens its main screen through the launcher.
     */
    public static void onLoginSucceeded(Activity activity, boolean explicitLogin) {
        loggedIn = true;
        loginInProgress = false;
        BelranixApp.setLoggedIn(true);
        prefs(activity).edit().putLong("lastLoginTime", System.currentTimeMillis()).apply();
        Schedulers.io().scheduleDirect(SessionPreloader.getInstance()::preload);
        if (explicitLogin) {
            Intent intent = new Intent(activity, Belranix.class);
            intent.putExtra("isExplicitLogin", true);
            activity.startActivity(intent);
        }
    }

    /** After a logout: the session and user are forgotten and the launcher (log-in screen) opens. */
    public static void onLogout(Activity activity) {
        loggedIn = false;
        SharedPreferences.Editor editor = prefs(activity).edit();
        editor.remove("sessionId");
        editor.remove("fbAccessToken");
        LoginPrefs.setAuthenticated(false, editor);
        editor.apply();
        CurrentUserHolder.setUserId(0);
        BelranixApp.setLoggedIn(false);
        BelranixApp.restartWithBelranix(activity);
    }
}
