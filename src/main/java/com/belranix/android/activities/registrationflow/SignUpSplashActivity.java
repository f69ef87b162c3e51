/*
 * Hosts the sign-up splash screen, wiring six buttons to plain sign-up, plain log-in and four
 * social sign-in paths. Every path first sends a funnel analytics event. Facebook, Google, SMS and
 * Apple sign-in also check connectivity before doing anything else, and all but Facebook then show
 * a login dialog before handing off to a provider helper. Provider results come back through the
 * inner callback classes, through onActivityResult by request code, or through the three
 * OpenIdAuthCallback methods for Apple. Each of these ends in a login helper call or a dismissed
 * dialog. The Apple and SMS helpers are created on first use and reused afterwards.
 */
package com.belranix.android.activities.registrationflow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.belranix.android.activities.BaseBelranixActivity;
import com.belranix.android.signinwithapple.SignInWithAppleHelper;
import com.belranix.android.utils.GooglePlusSignInHelper;
import com.belranix.android.utils.login.LoginManager;
import com.belranix.android.utils.socialaccounts.SocialAccountData;
import com.belranix.android.utils.socialaccounts.SocialAccountLoginManager;
import com.selvetor.openid.AuthenticationData;
import com.selvetor.openid.OpenIdAuthCallback;
import com.selvetor.openid.UserCanceledException;

import org.json.JSONObject;

import belranix.res.R;
import unnamed.Analytics;
import unnamed.CacheHolder;
import unnamed.NetworkUtils;
import unnamed.SmsVerificationCallback;
import unnamed.SmsVerificationHelper;

public class SignUpSplashActivity extends BaseRegistrationActivity implements OpenIdAuthCallback {

    /**
     * Receives the Google sign-in outcome; success needs a second, token step before login can
     * run.
     */
    protected class GooglePlusAuthCallback implements GooglePlusSignInHelper.GooglePlusSignInListener {

        @Override
        public void onSignInSuccess(GooglePlusSignInHelper.GooglePlusData data) {
            // Chains into a token request for the signed-in account; the GooglePlusTokenCallback
            // carries the same data object forward so the token can be attached to it.
            getGooglePlusHelper().requestToken(data.accountName, new GooglePlusTokenCallback(data));
        }

        @Override
        public void onSignInFailure(GooglePlusSignInHelper.GooglePlusData data) {
        }

        @Override
        public void onSignInCancelled() {
            // A cancel tracks the event and closes the dialog opened in startGooglePlusSignIn;
            // onSignInFailure leaves the dialog as it is.
            CacheHolder.getInstance().trackEvent("Google Plus - Signin Cancelled");
            dismissLoginDialog();
        }
    }

    /**
     * Receives the SMS verification outcome from the helper built in getSmsVerificationHelper.
     */
    protected class SmsVerificationAuthCallback implements SmsVerificationCallback {

        @Override
        public void onSignInSuccess(SocialAccountData data) {
            // The helper's request JSON is sent as the auth token, and regularLoginHelper, not
            // loginHelper, handles this login.
            data.authToken = getSmsVerificationHelper().getRequestJson();
            CacheHolder.getInstance().trackEvent("Sms Verification - Signin Successfully");
            regularLoginHelper.loginWithSocialAccount(data);
        }

        @Override
        public void onSignInCancelled() {
            CacheHolder.getInstance().trackEvent("Sms Verification - Signin Cancelled");
            dismissLoginDialog();
        }
    }

    protected class GooglePlusTokenCallback implements GooglePlusSignInHelper.GooglePlusTokenListener {
        /**
         * Data from the sign-in step, completed with the token before login.
         */
        private GooglePlusSignInHelper.GooglePlusData data;

        public GooglePlusTokenCallback(GooglePlusSignInHelper.GooglePlusData data) {
            this.data = data;
        }

        @Override
        public void onTokenReceived(String socialId) {
            // The received value is stored as the token on the sign-in data, which then goes to
            // loginHelper.login.
            data.token = socialId;
            CacheHolder.getInstance().trackEvent("Google Plus - Signin Successfully");
            loginHelper.login(data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.flurv.android.R.layout.signup_splash);
        // Each button maps to one entry point; the four social buttons all go through
        // startSocialLogin with their account type.
        findViewById(com.flurv.android.R.id.signup_splash_sign_up).setOnClickListener(v -> startSignup(this));
        findViewById(com.flurv.android.R.id.signup_splash_log_in).setOnClickListener(
                v -> startLogin(this, RegistrationFlowManager.PreLoginPageType.Login));
        findViewById(com.flurv.android.R.id.signup_splash_facebook).setOnClickListener(
                v -> startSocialLogin(SocialAccountLoginManager.SocialAccountType.FACEBOOK));
        findViewById(com.flurv.android.R.id.signup_splash_google).setOnClickListener(
                v -> startSocialLogin(SocialAccountLoginManager.SocialAccountType.GOOGLE));
        findViewById(com.flurv.android.R.id.signup_splash_phone).setOnClickListener(
                v -> startSocialLogin(SocialAccountLoginManager.SocialAccountType.SMS_VERIFICATION));
        findViewById(com.flurv.android.R.id.signup_splash_apple).setOnClickListener(
                v -> startSocialLogin(SocialAccountLoginManager.SocialAccountType.APPLE));
    }

    /**
     * Unlike the other social paths, the analytics event here is sent before the connectivity
     * check, and login is also blocked while another login is running.
     */
    protected void startFacebookSignup(Context context) {
        JSONObject typeInfo = Analytics.createTypeInfo(1);
        Analytics.sendObject(getFunnelName() + ".continue", typeInfo);
        if (NetworkUtils.isOnlineOrNotify(context)) {
            if (canProceedWithSocialLogin()) {
                CacheHolder.getInstance().trackEvent("Facebook Clicked");
                // Facebook mode is enabled before the session login starts, and no login dialog is
                // shown on this path.
                enableFacebookMode();
                facebookSession.login((Activity) context, facebookCallback);
            }

        }
    }

    /** A social login may start only while no other login is running. */
    private boolean canProceedWithSocialLogin() {
        return !LoginManager.isLoginInProgress();
    }

    protected void startGooglePlusSignIn(Context context) {
        if (NetworkUtils.isOnlineOrNotify(context)) {
            JSONObject typeInfo = Analytics.createTypeInfo(2);
            Analytics.sendObject(getFunnelName() + ".continue", typeInfo);
            CacheHolder.getInstance().trackEvent("Google Plus - Signin Button Tapped");
            // Cleared before the dialog is shown, as on the Apple and SMS paths but not the
            // Facebook path.
            cancelOnDismiss = false;
            showLoginDialog();
            getGooglePlusHelper().signIn(new GooglePlusAuthCallback());
        }
    }

    /**
     * The analytics type number is 0 here and in startSignup, while the social paths use 1, 2, 4
     * and 5.
     */
    protected void startLogin(Context context, RegistrationFlowManager.PreLoginPageType dialogType) {
        JSONObject typeInfo = Analytics.createTypeInfo(0);
        Analytics.sendObject(getFunnelName() + ".login", typeInfo);
        CacheHolder.getInstance().trackEvent("Login Button Clicked");
        Intent intent = RegistrationFlowManager.getInstance().getLoginIntent(context, dialogType);
        // With FLAG_ACTIVITY_CLEAR_TOP, if the login activity is already in the task, the
        // activities above it are finished instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    protected void startAppleSignIn(Context context) {
        JSONObject typeInfo = Analytics.createTypeInfo(5);
        Analytics.sendObject(getFunnelName() + ".continue", typeInfo);
        if (NetworkUtils.isOnlineOrNotify(context)) {
            CacheHolder.getInstance().trackEvent("Apple - Signin Button Tapped");
            cancelOnDismiss = false;
            showLoginDialog();
            getAppleSignInHelper().login();
        }
    }

    @Override
    protected boolean isFormValid() {
        return false;
    }

    protected void startSignup(BaseBelranixActivity activity) {
        JSONObject typeInfo = Analytics.createTypeInfo(0);
        Analytics.sendObject(getFunnelName() + ".continue", typeInfo);
        CacheHolder.getInstance().trackEvent("Signup Button Clicked");
        // A null second argument lets the flow manager pick the next registration step from this
        // activity.
        RegistrationFlowManager.getInstance().continueFlow(activity, null);
    }

    protected void startSmsVerification(Context context) {
        // The SMS helper is registered as the dialog helper before the connectivity check, so this
        // happens even when offline.
        activityFeature.setDialogHelper(getSmsVerificationHelper());
        JSONObject typeInfo = Analytics.createTypeInfo(4);
        Analytics.sendObject(getFunnelName() + ".continue", typeInfo);
        if (NetworkUtils.isOnlineOrNotify(context)) {
            CacheHolder.getInstance().trackEvent("Sms Verification - Signin Button Tapped");
            cancelOnDismiss = false;
            showLoginDialog();
            getSmsVerificationHelper().startVerification();
        }
    }

    /**
     * Prefix for every analytics event name sent here; ".continue" or ".login" is appended.
     */
    protected String getFunnelName() {
        return "funnel.signup.android.splash";
    }

    /**
     * Built lazily and kept in the inherited field, so later calls, including onAuthSuccess, see
     * the same helper and its stored authorization code.
     */
    protected SignInWithAppleHelper getAppleSignInHelper() {
        if (appleSignInHelper == null) {
            appleSignInHelper = new SignInWithAppleHelper(SignUpSplashActivity.this, getSupportFragmentManager());
        }
        return appleSignInHelper;
    }

    /**
     * Built lazily with an SmsVerificationAuthCallback, so this getter never returns null.
     */
    protected SmsVerificationHelper getSmsVerificationHelper() {
        if (smsVerificationHelper == null) {
            smsVerificationHelper = new SmsVerificationHelper(SignUpSplashActivity.this, new SmsVerificationAuthCallback());
        }
        return smsVerificationHelper;
    }

    /**
     * Types not listed fall to the default branch and do nothing.
     */
    protected void startSocialLogin(SocialAccountLoginManager.SocialAccountType accountType) {
        switch (accountType) {
            case FACEBOOK:
                startFacebookSignup(this);
                break;
            case GOOGLE:
                startGooglePlusSignIn(this);
                break;
            case SMS_VERIFICATION:
                startSmsVerification(this);
                break;
            case APPLE:
                startAppleSignIn(this);
                break;
            default:
                break;
        }
    }

    /**
     * Request codes are grouped by provider; within a group, the provider helper gets the result
     * first, and a login helper only sees it when the provider did not handle it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean isHandled = false;
        switch (requestCode) {
            case 50051:
            case 50052:
            case 50053:
                // If the Google helper does not handle the result, it is passed to the captcha
                // handling of loginHelper.
                isHandled = getGooglePlusHelper().handleActivityResult(data, requestCode, resultCode);
                if (!isHandled && loginHelper != null) {
                    loginHelper.handleCaptchaResult(requestCode, resultCode, data);
                }
                break;
            case 60053:
            case 60054:
                // The getter creates the helper when needed, so this branch always reaches the
                // helper's onActivityResult.
                if (getSmsVerificationHelper() != null) {
                    isHandled = getSmsVerificationHelper().onActivityResult(data, requestCode, resultCode);
                } else {
                    isHandled = false;
                }

                if (!isHandled && regularLoginHelper != null) {
                    regularLoginHelper.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case 60059:
                if (appleLoginManager != null) {
                    appleLoginManager.onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                // Any unlisted request code goes to the base activity.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onAuthError(Exception error) {
        Toast.makeText(this, getResources().getString(R.string.sign_in_with_apple_error_message), Toast.LENGTH_SHORT).show();
        CacheHolder.getInstance().trackEvent("Apple - Signin Error");
        dismissLoginDialog();
    }

    @Override
    public void onAuthSuccess(AuthenticationData authenticationData) {
        SocialAccountData data = new SocialAccountData();
        // The code is stored on the shared helper first and then read back as the auth token, so
        // the helper keeps the latest code.
        getAppleSignInHelper().setAuthorizationCode(authenticationData.getCode());
        data.authToken = getAppleSignInHelper().getAuthorizationCode();

        String firstName = authenticationData.getFirstName();
        String lastName = authenticationData.getLastName();
        // A display name is set only when both parts are non-empty; for example, a first name with
        // an empty last name leaves displayName unset.
        if (firstName != null && !firstName.isEmpty() && lastName != null && !lastName.isEmpty()) {
            data.displayName = firstName + " " + lastName;
        }
        CacheHolder.getInstance().trackEvent("Apple - Signin Successfully");
        // Assumes appleLoginManager is set by the time Apple succeeds; onActivityResult checks it
        // for null, but this call does not.
        appleLoginManager.loginSignInWithApple(data);
    }

    @Override
    public void onAuthCanceled(UserCanceledException canceled) {
        // A cancel is handled like an error, with its own message and event.
        Toast.makeText(this, getResources().getString(R.string.sign_in_with_apple_cancelled_message), Toast.LENGTH_SHORT).show();
        CacheHolder.getInstance().trackEvent("Apple - Signin Cancelled");
        dismissLoginDialog();
    }
}
