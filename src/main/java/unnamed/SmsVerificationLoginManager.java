/*
 * Runs login and registration for SMS-verified accounts through the base social-account manager,
 * using its own callbacks. Each callback logs, forwards the event to the base class's listeners
 * when they are set, and adds follow-up handling. A failed login either pre-fills registration,
 * when the result says the account is not registered, or shows an error toast and sends an error
 * report. A successful registration notifies the register listener first, then logs in with the
 * same account data and finishes through doOnLoginSuccess.
 */
package unnamed;

import com.belranix.android.activities.BaseBelranixActivity;
import com.belranix.android.connector.jsoncalls.LoginRestCalls;
import com.belranix.android.utils.socialaccounts.SocialAccountData;
import com.belranix.android.utils.socialaccounts.SocialAccountLoginManager;

public class SmsVerificationLoginManager extends SocialAccountLoginManager {
   public static final String TAG = "egb";

   public SmsVerificationLoginManager(BaseBelranixActivity activity, RegisterListener registerCallback, LoginListener2 loginCallback) {
      super(activity, registerCallback, loginCallback);
   }

   public void loginWithSms(SocialAccountData data) {
      // The constructor's login listener is not passed here; SmsLoginCallback reaches it through
      // mLoginCallback.
      this.login(data, new SmsVerificationLoginManager.SmsLoginCallback(data), SocialAccountType.SMS_VERIFICATION);
   }

   public void registerWithSms(SocialAccountData data, boolean autoLogin) {
      // autoLogin goes both to the base registration call and to the callback, which later hands
      // it to doOnLoginSuccess.
      this.registerWithSocialAccountsData(data, SocialAccountType.SMS_VERIFICATION, new SmsVerificationLoginManager.SmsRegisterCallback(data, autoLogin), autoLogin);
   }

   private class SmsLoginCallback implements LoginListener2 {
      private SocialAccountData accountData;
      /**
       * Always SMS_VERIFICATION; passed along when pre-filling registration or completing login.
       */
      private SocialAccountType accountType;

      public SmsLoginCallback(SocialAccountData accountData) {
         this.accountData = accountData;
         this.accountType = SocialAccountType.SMS_VERIFICATION;
      }

      @Override
      public void onBeginLogin() {
         // The outer listeners may be null, so every forward is guarded.
         if (SmsVerificationLoginManager.this.mLoginCallback != null) {
            SmsVerificationLoginManager.this.mLoginCallback.onBeginLogin();
         }

      }

      @Override
      public void onLoginFail(LoginRestCalls.CallResult result) {
         String details;
         // A null result is logged as NULL; any other result is logged by its code and response.
         if (result == null) {
            details = "NULL";
         } else {
            StringBuilder builder = new StringBuilder();
            builder.append("code:");
            builder.append(result.code);
            builder.append(" response:");
            builder.append(result.response);
            details = builder.toString();
         }

         BelranixLog2.logVerbose(TAG, "LoginCallback > LoginCallback.onLoginFail() " + details);
         if (SmsVerificationLoginManager.this.mLoginCallback != null) {
            SmsVerificationLoginManager.this.mLoginCallback.onLoginFail(result);
         }

         // The outer listener has already been told of the failure; a null result skips the
         // registration check and goes straight to error reporting.
         if (result != null && SmsVerificationLoginManager.this.isUserAccountNotRegistered(result)) {
            SmsVerificationLoginManager.this.preFillRegistrationInfo(this.accountData, this.accountType);
         } else {
            SmsVerificationLoginManager.this.showErrorToast("auth/social-login", result);
            SmsVerificationLoginManager.this.sendErrorDataMessage("onLoginFail", result);
         }

      }

      @Override
      public void onLoginSuccess(LoginRestCalls.CallResult result) {
         BelranixLog2.logVerbose(TAG, "LoginCallback.onLoginSuccess() finished");
         // Passes false for both flags, unlike the login that follows registration below.
         SmsVerificationLoginManager.this.doOnLoginSuccess(result, false, false, this.accountData, this.accountType);
      }
   }

   private class SmsRegisterCallback implements RegisterListener {
      private SocialAccountData accountData;
      private SocialAccountType accountType;
      /**
       * Carried into the follow-up login's doOnLoginSuccess call.
       */
      private boolean autoLogin;

      public SmsRegisterCallback(SocialAccountData accountData, boolean autoLogin) {
         this.accountData = accountData;
         this.accountType = SocialAccountType.SMS_VERIFICATION;
         this.autoLogin = autoLogin;
      }

      @Override
      public void onBeginRegister() {
         if (SmsVerificationLoginManager.this.mRegisterCallback != null) {
            SmsVerificationLoginManager.this.mRegisterCallback.onBeginRegister();
         }

      }

      @Override
      public void onRegisterFail(LoginRestCalls.CallResult result) {
         String details;
         if (result == null) {
            details = "NULL";
         } else {
            StringBuilder builder = new StringBuilder();
            builder.append("code:");
            builder.append(result.code);
            builder.append(" response:");
            builder.append(result.response);
            details = builder.toString();
         }

         BelranixLog2.logVerbose(TAG, "RegisterCallback > RegisterCallback.onRegisterFail() " + details);
         if (SmsVerificationLoginManager.this.mRegisterCallback != null) {
            SmsVerificationLoginManager.this.mRegisterCallback.onRegisterFail(result);
         }

         // Register failures always show the toast and send the report; there is no pre-fill
         // branch here, unlike for login failures.
         SmsVerificationLoginManager.this.showErrorToast("auth/social-register", result);
         SmsVerificationLoginManager.this.sendErrorDataMessage("onRegisterFail", result);
      }

      @Override
      public void onRegisterSuccess() {
         BelranixLog2.logVerbose(TAG, "RegisterCallback.onRegisterSuccess() finished");
         if (SmsVerificationLoginManager.this.mRegisterCallback != null) {
            SmsVerificationLoginManager.this.mRegisterCallback.onRegisterSuccess();
         }

         // Logs in right away with the same account data. Failures of this follow-up login are
         // forwarded to mLoginCallback and reported.
         SmsVerificationLoginManager.this.login(this.accountData, new LoginListener2() {
            @Override
            public void onBeginLogin() {
               if (SmsVerificationLoginManager.this.mLoginCallback != null) {
                  SmsVerificationLoginManager.this.mLoginCallback.onBeginLogin();
               }

            }

            @Override
            public void onLoginFail(LoginRestCalls.CallResult result) {
               if (SmsVerificationLoginManager.this.mLoginCallback != null) {
                  SmsVerificationLoginManager.this.mLoginCallback.onLoginFail(result);
               }

               SmsVerificationLoginManager.this.showErrorToast("auth/social-login", result);
               SmsVerificationLoginManager.this.sendErrorDataMessage("onLoginFail", result);
            }

            @Override
            public void onLoginSuccess(LoginRestCalls.CallResult result) {
               BelranixLog2.logVerbose(TAG, "SmsVerificationRegisterCallback.onRegisterSuccess() > LoginCallback.onLoginSuccess() finished");
               // Passes true for the first flag and the autoLogin value captured at registration,
               // together with the registering callback's account data and type.
               SmsVerificationLoginManager.this.doOnLoginSuccess(result, true, SmsVerificationLoginManager.SmsRegisterCallback.this.autoLogin, SmsVerificationLoginManager.SmsRegisterCallback.this.accountData, SmsVerificationLoginManager.SmsRegisterCallback.this.accountType);
            }
         }, this.accountType);
      }
   }
}
