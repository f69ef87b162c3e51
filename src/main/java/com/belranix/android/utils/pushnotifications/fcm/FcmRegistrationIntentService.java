/*
 * Runs FCM token work in the background as a JobIntentService job: startRegistration and
 * startUnregistration enqueue an intent whose action onHandleWork dispatches to fetchAndSaveToken
 * or deleteToken. Both call FirebaseMessaging, whose tasks finish after onHandleWork returns, and
 * they store the outcome in the FcmManager taken from DependencyRegistry.
 */
package com.belranix.android.utils.pushnotifications.fcm;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.belranix.android.dependencies.DependencyRegistry;

import unnamed.CrashLogger;
import androidx.core.app.JobIntentService;
import unnamed.Logger;
import androidx.core.app.SafeJobIntentService;

public class FcmRegistrationIntentService extends SafeJobIntentService {

    private static final String ACTION_REGISTER = "action_register";
    private static final String ACTION_UNREGISTER = "action_unregister";

    private final FcmManager fcmManager;

    public FcmRegistrationIntentService() {
        // The system creates the service through this no-arg constructor, so the manager comes
        // from the registry rather than a parameter.
        fcmManager = DependencyRegistry.getInstance().getFcmManager();
    }

    private void fetchAndSaveToken() {
        try {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(@NonNull Task<String> task) {
                    // A failed fetch leaves the stored token as it was.
                    if (!task.isSuccessful()) {
                        return;
                    }

                    // Get new FCM registration token
                    String token = task.getResult();

                    // A token equal to the stored one is not written again.
                    if (token == null || token.equals(fcmManager.getTokenOrEmpty())) {
                        return;
                    }

                    fcmManager.storeToken(token);
                }
            });
        } catch (Exception e) {
            // Reached only when the call throws before a task exists; an empty token keeps
            // hasRegistrationToken false so registerIfNeeded can try again.
            fcmManager.storeToken("");
            e.printStackTrace();
            CrashLogger.recordException(e);
        }
    }

    private void deleteToken() {
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // Runs whether or not the token deletion succeeded; the installation delete is not
                // waited on before the local token is cleared.
                com.google.firebase.installations.FirebaseInstallations.getInstance().delete();

                fcmManager.clearRegistrationToken();
            }
        });
    }

    public static void startRegistration(Context context) {
        Intent intent = new Intent(ACTION_REGISTER);
        enqueueIntent(context, intent);
    }

    public static void startUnregistration(Context context) {
        Intent intent = new Intent(ACTION_UNREGISTER);
        enqueueIntent(context, intent);
    }

    private static void enqueueIntent(Context context, Intent intent) {
        // Both actions use the same fixed job id for this service class.
        JobIntentService.enqueueWork(context, FcmRegistrationIntentService.class, 56063, intent);
    }

    @Override
    public void onHandleWork(Intent intent) {
        if (intent.getAction() == null) {
            return;
        }

        switch (intent.getAction()) {
            case ACTION_REGISTER:
                fetchAndSaveToken();
                break;

            case ACTION_UNREGISTER:
                deleteToken();
                break;

            default:
                Logger.debug("Unknown action for FcmRegistrationIntentService");
        }
    }
}
