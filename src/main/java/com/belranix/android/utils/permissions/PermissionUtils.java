/*
 * Wraps Android runtime-permission checks and requests around the com.meetme PermissionUtils
 * helper. Each request first asks that helper for the permission level. If the user chose never to
 * ask again, a dialog explains why and offers the app settings screen. If the permission was
 * denied or never asked, the system prompt is shown directly. Otherwise the permission counts as
 * granted. The location request also passes through a TimedPromptLimiter keyed
 * "locationPermission" that rations its settings dialog, and saveLocationPermissionDenied records
 * a time under that same key.
 */
package com.belranix.android.utils.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.flurv.android.R;

import unnamed.DebugLogger;
import com.belranix.android.connector.serverconfiguration.ServerConfiguration;
import unnamed.TimedPromptLimiter;

public class PermissionUtils {

    /**
     * Returns false at the first permission that is not granted. With no permissions passed, the
     * loop never runs and the result is true.
     */
    public static boolean hasPermissions(Activity activity, String... requiredPermissions) {
        for (String permission : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Delegates to the helper, which decides the result for an empty array, unlike
     * allResultsGranted, which returns false when the array is empty.
     */
    public static boolean verifyPermissionResults(int[] grantResults) {
        return com.meetme.util.android.PermissionUtils.verifyPermissions(grantResults);
    }

    /**
     * Returns true only when nothing had to be asked: below Android M, where permissions are
     * granted at install, or when the level is none of never-ask-again, denied or never-asked. A
     * false result means a dialog or the system prompt is now showing. The outcome then arrives
     * later, either in onRequestPermissionsResult with requestResult as its code or through the
     * listener, which may be null.
     */
    public static boolean requestPermissions(Activity activity, int requestResult, int explanationTextId, PermissionRequestedListener callback, String... requiredPermissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final int status = com.meetme.util.android.PermissionUtils.getPermissionLevel(activity, true, requiredPermissions);
            // After never-ask-again, the system prompt no longer appears, so the settings screen
            // is the only route offered.
            if (status == com.meetme.util.android.PermissionUtils.PERMISSION_NEVER_ASK_AGAIN) {
                final AlertDialog.Builder rationaleDialogBuilder = new AlertDialog.Builder(activity)
                        .setTitle(R.string.permission_dialog_request_title)
                        .setMessage(explanationTextId)
                        .setPositiveButton(R.string.settings, (dialog, which) -> openAppSettings(activity, dialog, which))
                        .setNegativeButton(R.string.cancel, (dialog, which) -> dismissDialog(dialog, which))
                        .setOnDismissListener(dialog -> notifyExplanationCancelled(callback, dialog));

                // The shown callback fires before show() is called.
                if (callback != null) {
                    callback.onPermissionsExplanationDialogShown();
                }

                rationaleDialogBuilder.create().show();

                return false;

            } else if (status == com.meetme.util.android.PermissionUtils.PERMISSION_DENIED || status == com.meetme.util.android.PermissionUtils.PERMISSION_NEVER_ASKED) {
                com.meetme.util.android.PermissionUtils.sawInitialPermissionRequest(activity, requiredPermissions);
                ActivityCompat.requestPermissions(activity, requiredPermissions, requestResult);
                if (callback != null) {
                    callback.onPermissionsRequestedDirectly();
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Same flow with no listener, so only the returned boolean and the later permission result
     * report the outcome.
     */
    public static boolean requestPermissionsWithoutListener(Activity activity, int requestResult, int explanationTextId, String... requiredPermissions) {
        return requestPermissions(activity, requestResult, explanationTextId, null, requiredPermissions);
    }

    /**
     * Unlike verifyPermissionResults, an empty array gives false here; the system can deliver
     * empty results when a request is interrupted.
     */
    public static boolean allResultsGranted(int[] grantResults) {
        if (grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Settings-button handler for the explanation dialog; its parameters only match the
     * button-listener lambda shape.
     */
    private static void openAppSettings(Activity activity, DialogInterface dialog, int which) {
        final Intent appSettingsIntent = com.meetme.util.android.PermissionUtils.getSettingsIntent(activity.getApplicationContext());
        activity.startActivity(appSettingsIntent);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Runs on every dismissal of the explanation dialog, and AlertDialog buttons dismiss it, so
     * the listener hears "cancelled" after Settings as well as after Cancel.
     */
    private static void notifyExplanationCancelled(PermissionRequestedListener callback, DialogInterface dialog) {
        if (callback != null) {
            callback.onPermissionsExplanationDialogCancelled();
        }
    }

    /**
     * Callbacks for requestPermissions: shown fires just before the explanation dialog opens,
     * cancelled fires when it closes, and requested-directly fires right after the system prompt
     * is launched.
     */
    public interface PermissionRequestedListener {
        void onPermissionsExplanationDialogShown();
        void onPermissionsExplanationDialogCancelled();
        void onPermissionsRequestedDirectly();
    }

    /**
     * Returns true when a dialog or the system prompt was shown. It returns false when no request
     * is needed or when the limiter holds back the dialog, which is the inverse sense of
     * requestPermissions. It has no SDK-version check.
     */
    public static boolean requestLocationPermission(final Activity context) {
        final int status = com.meetme.util.android.PermissionUtils.getPermissionLevel(context, true, Manifest.permission.ACCESS_FINE_LOCATION);
        if (status == com.meetme.util.android.PermissionUtils.PERMISSION_NEVER_ASK_AGAIN) {
            // Limiter settings come from ServerConfiguration in seconds and are multiplied by
            // 1000, so an interval of 3600 becomes 3600000 ms. shouldShow is asked with the
            // current time whether the settings dialog may appear again.
            boolean theFiveTheSixTheNine = new TimedPromptLimiter("locationPermission", ServerConfiguration.getInstance().getLocationPromptIntervalSeconds() * 1000, ServerConfiguration.getInstance().getLocationPromptLimit(), ServerConfiguration.getInstance().getLocationPromptWindowSeconds() * 1000).shouldShow(System.currentTimeMillis());
            if (theFiveTheSixTheNine) {
                // Unlike the generic explanation dialog, this one has no dismiss listener and
                // notifies no one.
                new AlertDialog.Builder(context)
                        .setTitle(R.string.permission_dialog_request_title)
                        .setMessage(R.string.permission_location_blurb)
                        .setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                final Intent appSettingsIntent = com.meetme.util.android.PermissionUtils.getSettingsIntent(context.getApplicationContext());
                                context.startActivity(appSettingsIntent);
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
                return true;
            } else
                return false;
        } else if (status == com.meetme.util.android.PermissionUtils.PERMISSION_DENIED || status == com.meetme.util.android.PermissionUtils.PERMISSION_NEVER_ASKED) {
            com.meetme.util.android.PermissionUtils.sawInitialPermissionRequest(context, Manifest.permission.ACCESS_FINE_LOCATION);
            // Results arrive in onRequestPermissionsResult with the fixed request code 221, which
            // callers must match.
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 221);
            return true;
        }
        return false;
    }

    /**
     * Stores the current time under the "locationPermission" limiter key; how shouldShow uses that
     * time is up to TimedPromptLimiter.
     */
    public static void saveLocationPermissionDenied(){
        DebugLogger.log("apptimer", "saving last time locaiton permission denied");
        new TimedPromptLimiter("locationPermission").recordTime(System.currentTimeMillis());
    }
}
