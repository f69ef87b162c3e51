/*
 * Keeps push registration state in shared preferences via Prefs: the FCM token and a secret in
 * fcm_prefs, a legacy token in gcm_prefs, and a need-new-registration flag.
 * checkPlayServicesAvailability runs init2, which drops the token when the flag is set and then
 * lets registerIfNeeded enqueue FcmRegistrationIntentService. That service writes its asynchronous
 * result back through storeToken or clearRegistrationToken. The class also checks whether
 * notifications are enabled, cancels them, and builds an intent for their settings screen.
 */
package com.belranix.android.utils.pushnotifications.fcm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import com.belranix.android.receivers.NotificationEventReceiver;

import unnamed.ChatSoapClient;
import unnamed.NotificationHelper;
import unnamed.Prefs;
import com.belranix.android.base.BelranixApp;
import unnamed.BelranixLog2;
import unnamed.StringUtils2;

public class FcmManager {

    public static void unregister(Context appContext) {
        // Only enqueues the job; the stored token is cleared later, when the service's delete task
        // completes, so hasRegistrationToken can still be true right after this returns.
        FcmRegistrationIntentService.startUnregistration(appContext);
    }

    public boolean areNotificationsEnabled(Context context) {
        return NotificationHelper.from(context).areEnabled();
    }

    public void cancelNotifications(Context context) {
        try {
            NotificationHelper
                    .from(context)
                    .cancelAll();
            // Runs only if cancelAll did not throw; a SecurityException from either call is logged
            // and swallowed, so callers never see it.
            NotificationEventReceiver.sendEvent(context, "pushnotifications.ACTION_CLEAR", null);
        } catch (SecurityException e) {
            BelranixLog2.logException("Security exception thrown while trying to cancel notifications.", e);
        }
    }

    public Intent createNotificationSettingsIntent(Context context) {
        Intent i = new Intent();

        // On O and later the package goes in EXTRA_APP_PACKAGE; below O the same action carries
        // the package name and the app uid under plain string extras instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            i.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            i.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            i.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            i.putExtra("app_package", context.getPackageName());
            i.putExtra("app_uid", context.getApplicationInfo().uid);
        }

        return i;
    }

    @NonNull
    String getTokenOrEmpty() {
        String token = getRegistrationToken();
        // getRegistrationToken already defaults to "", so an absent token and an empty stored one
        // both come back as the empty string.
        if (token.isEmpty()) {
            return "";
        }

        return token;
    }

    public void init2() {
        BelranixLog2.logVerbose("skoutpush", "FCMManager init()");

        if (needsNewRegistration()) {
            BelranixLog2.logVerbose("skoutpush", "needs new registration, removing the old token...");
            // Clearing comes before the hasRegistrationToken check below, so a set flag leads to
            // registerIfNeeded; the flag is reset at once, so the token is dropped once per time
            // the flag is set.
            clearRegistrationToken();
            setNeedNewRegistration(false);
        }

        if (!hasRegistrationToken()) {
            registerIfNeeded();
        }
    }


    /**
     * On an activity's resume: push needs Google Play services. When they are there the
     * registration is made sure of (init2); without them there is no push token, and the chat
     * falls back to polling (BackgroundChatService).
     */
    public boolean checkPlayServicesAvailability(Activity activity) {
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
        if (status != ConnectionResult.SUCCESS) {
            BelranixLog2.logVerbose("skoutpush", "Google Play services unavailable: " + status);
            return false;
        }
        init2();
        return true;
    }

    /**
     * Checks if we have a token already
     */
    public boolean hasRegistrationToken() {
        // Looks only at the fcm_prefs token; a value left in gcm_prefs does not count.
        return !TextUtils.isEmpty(getTokenOrEmpty());
    }

    public String getLegacyGcmToken() {
        // Same key as the FCM token but in gcm_prefs, and it defaults to null rather than "".
        return Prefs.getString("gcm_prefs", "deviceRegistrationID", null);
    }

    public String getRegistrationToken() {
        return Prefs.getString("fcm_prefs", "deviceRegistrationID", "");
    }

    public String getStoredSecret() {
        return Prefs.getString("fcm_prefs", "s35yre3424kfsfa", "");
    }

    public void setNeedNewRegistration(boolean needNewRegistration) {
        Prefs.putBoolean("boot_or_app_update_prefs", "needNewRegistration", needNewRegistration);
    }

    public boolean needsNewRegistration() {
        return Prefs.getBoolean("boot_or_app_update_prefs", "needNewRegistration", false);
    }

    /**
     * Use this to make sure we are registered.
     */
    public void registerIfNeeded() {
        // Needs both no token and non-empty client info from ChatSoapClient; otherwise nothing is
        // enqueued and a later call must retry. The app context is used, not a caller's.
        if (!hasRegistrationToken() && !StringUtils2.isNullOrEmpty(ChatSoapClient.getClientInfo())) {
            Context context = BelranixApp.getAppContext();
            if (BelranixLog2.debugEnabled)
                BelranixLog2.logVerbose("skoutpush", "fcm register...context: " + context);

            FcmRegistrationIntentService.startRegistration(context);
        }
    }

    public void clearRegistrationToken() {
        Prefs.remove("fcm_prefs", "deviceRegistrationID");
    }

    public void setRegistrationToken(String deviceRegistrationID) {
        Prefs.putString("fcm_prefs", "deviceRegistrationID", deviceRegistrationID);
    }

    public void setStoredSecret(String secret) {
        Prefs.putString("fcm_prefs", "s35yre3424kfsfa", secret);
    }

    void storeToken(String token) {
        setRegistrationToken(token);
    }
}
