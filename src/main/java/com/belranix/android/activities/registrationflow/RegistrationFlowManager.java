package com.belranix.android.activities.registrationflow;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Pair;

import com.belranix.android.account.authentication.AccountAuthenticator;
import com.belranix.android.activities.BaseBelranixActivity;
import com.belranix.android.activities.Login;
import com.belranix.android.activities.SolicitPhotosActivity;
import com.belranix.android.base.BelranixApp;
import com.belranix.android.connector.jsoncalls.LoginRestCalls;
import com.belranix.android.utils.login.LoginManager;
import com.belranix.android.utils.login.LoginParams;
import com.belranix.android.utils.login.LoginResult2;

import java.io.ByteArrayOutputStream;

import unnamed.ImageApi;
import unnamed.ImageCache;
import unnamed.LoginListener;
import unnamed.NextActivityRouter;

/**
 * The sign-up / log-in flow before the app's main screen: the splash with the sign-up and log-in
 * choices, the profile details page, the photo page and the end, where the new or returning user
 * is logged in and the main screen opens. What the user enters is kept in the
 * "prelogin_shared_prefs" preferences until the account is created (see LoginParams).
 */
public class RegistrationFlowManager {

    /** The pages of the flow, in flow order. */
    public enum PreLoginPageType {
        Splash,
        Login,
        ProfileInfo,
        GooglePlusNeedMoreInfo,
        SolicitPhotos,
        Ending
    }

    static final String PRELOGIN_PREFS = "prelogin_shared_prefs";

    /** The crop the user chose for the sign-up photo. */
    public static Rect profilePictureCrop;
    public static boolean birthdayPermissionDenied;
    public static boolean emailPermissionDenied;

    private static RegistrationFlowManager instance;

    public static synchronized RegistrationFlowManager getInstance() {
        if (instance == null) {
            instance = new RegistrationFlowManager();
        }
        return instance;
    }

    private static SharedPreferences prelogin() {
        return BelranixApp.getAppContext().getSharedPreferences(PRELOGIN_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Starts the flow at its splash. fromLogout clears what an earlier sign-up entered.
     */
    public void beginFlow(Activity activity, boolean fromLogout) {
        if (fromLogout) {
            prelogin().edit().clear().apply();
            profilePictureCrop = null;
        }
        showPage(PreLoginPageType.Splash, activity, null);
    }

    /** The intent of the log-in page, opened on the given page (Login, or another log-in entry). */
    public Intent getLoginIntent(Context context, PreLoginPageType type) {
        Intent intent = new Intent(context, Login.class);
        intent.putExtra("pageType", type.name());
        return intent;
    }

    /** Opens the activity of the page with the extras. */
    public void showPage(PreLoginPageType type, Activity activity, Bundle extras) {
        Intent intent;
        switch (type) {
            case Splash:
                intent = new Intent(activity, SignUpSplashActivity.class);
                break;
            case Login:
                intent = getLoginIntent(activity, type);
                break;
            case ProfileInfo:
                intent = new Intent(activity, SignUpProfileInfoActivity.class);
                break;
            case GooglePlusNeedMoreInfo:
                intent = new Intent(activity, GooglePlusUpdateInfo.class);
                break;
            case SolicitPhotos:
                intent = new Intent(activity, SolicitPhotosActivity.class);
                break;
            case Ending:
            default:
                finishLogin(activity, extras);
                return;
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }

    /** The page that follows the activity's page. */
    private static PreLoginPageType nextPage(Activity activity) {
        if (activity instanceof SignUpSplashActivity) {
            return PreLoginPageType.ProfileInfo;
        }
        if (activity instanceof SignUpProfileInfoActivity || activity instanceof UpdateAccountAfterFbLogin
                || activity instanceof GooglePlusUpdateInfo) {
            return prelogin().getBoolean("hasimage", false) ? PreLoginPageType.Ending : PreLoginPageType.SolicitPhotos;
        }
        return PreLoginPageType.Ending;
    }

    /** Goes on from the activity's page to the next one. */
    public void continueFlow(Activity activity, Bundle extras) {
        showPage(nextPage(activity), activity, extras);
    }

    /** The page's form is complete: go on with the flow (the email form's Done creates the account). */
    public static void continueRegistration(Activity activity) {
        if (activity.getClass() == SignUpProfileInfoActivity.class) {
            startEmailRegistration(activity);
            return;
        }
        getInstance().continueFlow(activity, null);
    }

    /**
     * Creates the account of an email sign-up from the form's email and password (checked first) and the
     * details kept in the prelogin preferences; the form hears the result (a success ends the flow).
     */
    public static void startEmailRegistration(Activity activity) {
        BaseRegistrationActivity form = (BaseRegistrationActivity) activity;
        String password = form.passwordField.getText().toString();
        if (!form.emailValidator.validateEmail(form, form.email)
                || !form.emailValidator.validatePasswords(form, password, form.confirmPasswordField.getText().toString())) {
            return;
        }
        prelogin().edit().putString("prelogin_email", form.email).remove("prelogin_password")
                .putBoolean("prelogin_facebook", false).commit();
        form.account = new Account(form.email, AccountAuthenticator.ACCOUNT_TYPE);
        // the account keeps the password (BaseRegistrationActivity stores it with the session)
        form.accountExtras = new Bundle();
        form.accountExtras.putString("password", password);
        form.stop();
        form.onFacebookRegister(LoginParams.createForEmailAndPass(form.email,
                password, LoginParams.createFromPreloginSharedPrefs().getOptionalParams()));
    }

    public void setGenderAndInterest(int gender, int interestedIn) {
        prelogin().edit().putInt("gender", gender).putInt("searching", interestedIn).apply();
    }

    public void setProfileInfo(String name, String birthday, boolean hasPhoto, boolean allowSkip) {
        prelogin().edit()
                .putString("name", name)
                .putString("birthday", birthday)
                .putBoolean("hasimage", hasPhoto)
                .putBoolean("allowSkipPhoto", allowSkip)
                .apply();
    }

    /** The user is logged in at the end of the flow: the app starts on its main screen. */
    public void finishLogin(Activity activity, Bundle extras) {
        LoginManager.onLoginSucceeded(activity, false);
        Intent intent = new Intent();
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("nextActivity", 4);
        intent.putExtra("isExplicitLogin", true);
        if (activity instanceof BaseBelranixActivity) {
            NextActivityRouter.startNextActivity(intent, (BaseBelranixActivity) activity);
        }
        activity.finish();
    }

    /**
     * Creates the account of the sign-up (run off the main thread) and reports to the listener:
     * success, no connection, or the server's refusal.
     */
    public static void performRegistration(Context context, LoginListener listener, LoginParams params) {
        SharedPreferences p = prelogin();
        LoginRestCalls.CallResult call = params.isFB()
                ? LoginRestCalls.socialRegister("facebook", params.getFbAccessToken(), params.getEmail(),
                        p.getString("name", ""), p.getString("birthday", ""), p.getInt("gender", -1),
                        p.getInt("searching", -1), null, false)
                : LoginRestCalls.socialRegister("email", params.getPassword(), params.getEmail(),
                        p.getString("name", ""), p.getString("birthday", ""), p.getInt("gender", -1),
                        p.getInt("searching", -1), null, false);
        if (call == null) {
            listener.onConnectionFailed(params);
        } else if (call.statusCode == 200 && call.sessionId != null && !call.sessionId.isEmpty()) {
            LoginManager.markRegistered();
            LoginManager.saveLogin(params, call.sessionId, true, params.isFB());
            LoginManager.startSession(context, call.sessionId);
            uploadPendingPhoto();
            LoginResult2 result = LoginManager.login(context, LoginParams.createForSharedPrefs());
            listener.onLoginSuccess(result);
        } else if (call.message != null) {
            listener.onLoginFailed(call.message, params);
        } else {
            listener.onUnknownLoginFailure(params);
        }
    }

    /** Signs up (or in) with the Facebook token. */
    public void registerWithFacebook(BaseBelranixActivity activity, String email, String password, boolean register, String token) {
        LoginParams params = LoginParams.createForFacebook(token);
        if (register && activity instanceof LoginListener) {
            performRegistration(activity, (LoginListener) activity, params);
        } else {
            LoginResult2 result = LoginManager.loginWithParams(params);
            if (activity instanceof LoginListener) {
                handleLoginResult(params, result, activity, (LoginListener) activity, true);
            }
        }
    }

    /** Logs in with the Facebook token in the background and goes on with the flow. */
    public static void continueWithFacebookToken(final BaseBelranixActivity activity, final String token) {
        new Thread(() -> {
            LoginParams params = LoginParams.createForFacebook(token);
            LoginResult2 result = LoginManager.loginWithParams(params);
            if (activity instanceof LoginListener) {
                activity.runOnUiThread(() -> handleLoginResult(params, result, activity, (LoginListener) activity, false));
            }
        }).start();
    }

    /**
     * Hands a login result to the flow's listener: a success (saved when asked), a captcha or
     * wrong credentials, or no connection.
     */
    public static void handleLoginResult(LoginParams params, LoginResult2 result, BaseBelranixActivity activity,
                                         LoginListener listener, boolean saveIfSuccessful) {
        if (listener == null) {
            return;
        }
        if (result == null || result.getResults() == LoginManager.Results.NETWORK_ERROR) {
            listener.onConnectionFailed(params);
        } else if (result.getResults() == LoginManager.Results.SUCCESSFUL
                || result.getResults() == LoginManager.Results.SUCCESSFUL_REGISTERED) {
            if (saveIfSuccessful) {
                LoginManager.saveLogin(params, result.getDetail(), true, params != null && params.isFB());
            }
            listener.onLoginSuccess(result);
        } else if (result.getMessage() != null) {
            listener.onLoginFailed(result.getMessage(), params);
        } else {
            listener.onUnknownLoginFailure(params);
        }
    }

    /** Uploads the photo picked during sign-up, now that the account exists. */
    public static void uploadPendingPhoto() {
        if (prelogin().getBoolean("hasimage", false)) {
            uploadProfilePicture(true);
        }
    }

    /**
     * Uploads the sign-up photo (the cached bitmap, cropped as chosen) as the profile picture and
     * returns whether it worked. isNewAccount keeps the photo flag for a later retry on failure.
     */
    public static boolean uploadProfilePicture(boolean isNewAccount) {
        Bitmap bitmap = ImageCache.getBitmap();
        if (bitmap == null) {
            return false;
        }
        try {
            Pair<String, String> upload = ImageApi.getUploadUrl(profilePictureCrop, false);
            if (upload == null) {
                return false;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            String imageUrl = ImageApi.uploadImage(upload.first, out.toByteArray());
            boolean added = imageUrl != null && ImageApi.addProfileImage(imageUrl) != null;
            if (added || !isNewAccount) {
                prelogin().edit().putBoolean("hasimage", false).apply();
            }
            return added;
        } catch (Exception e) {
            return false;
        }
    }
}
