/*
 * Checks and requests Android runtime permissions. When the system will no longer prompt, it
 * instead shows a dialog whose positive button opens the app settings screen. requestPermissions
 * reports progress through an optional callback and returns true only when nothing is pending.
 * Location requests also pass through a FrequencyTimer, built from app settings, which limits how
 * often the settings dialog reappears. recordLocationPermissionDenied saves a timestamp under the
 * same timer name.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.meetme.util.android.PermissionUtils;
import com.tapjoy.sdk.R;
import androidx.core.content.ContextCompat;

public class PermissionHelper {

    public interface PermissionDialogCallback {
        void onPermissionDialogShown();
        void onPermissionRequested();
        void onPermissionDialogDismissed();
    }

    /**
     * Returns true for an empty argument list and stops at the first permission that is not
     * granted.
     */
    public static boolean hasPermissions(Activity activity, String... permissions) {
        for(String permission : permissions) {
            int perm = ContextCompat.checkSelfPermission(activity, permission);
            if(perm != PackageManager.PERMISSION_GRANTED)
                return false;
        }

        return true;
    }

    public static boolean isGranted(int[] grantResults) {
        return PermissionUtils.verifyPermissions(grantResults);
    }

    // don't forget to add onRequestPermissionsResult code to your Activity if you use this
    public static boolean requestPermissions(Activity activity, int requestCode, int message, final PermissionDialogCallback callback, String... permissions) {
        // Below API 23 permissions are granted at install time, so the method skips straight to
        // returning true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permState = PermissionUtils.getPermissionLevel(activity, true, permissions);
            // -3: denied and never ask again, -2 / -1: not granted yet
            if (permState == PermissionUtils.PERMISSION_NEVER_ASK_AGAIN) {
                // Any button press dismisses an AlertDialog, so the dismiss listener, and with it
                // onPermissionDialogDismissed, runs after either button.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                        .setTitle(com.flurv.android.R.string.permission_dialog_request_title)
                        .setMessage(message)
                        .setPositiveButton(belranix.res.R.string.settings,(di, which) -> openAppSettings(activity, di, which))
                        .setNegativeButton(R.string.cancel, (di, which) -> dismissDialog(di, which))
                        .setOnDismissListener(di -> onDialogDismissed(callback, di));
                // The callback is told before show, so it runs even though the dialog is not yet
                // visible.
                if (callback != null) {
                    callback.onPermissionDialogShown();
                }
                builder.create().show();
                return false;
            } else if (permState == PermissionUtils.PERMISSION_DENIED || permState == PermissionUtils.PERMISSION_NEVER_ASKED) {
                // Records the request in PermissionUtils before handing the prompt to the system.
                PermissionUtils.sawInitialPermissionRequest(activity, permissions);
                // The outcome arrives asynchronously in the activity's onRequestPermissionsResult
                // under the given requestCode.
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                if (callback != null) {
                    callback.onPermissionRequested();
                }
                return false;
            }
        }
        // Reached on API 23 and above when permState matches none of the three handled states, for
        // example when it is already granted.
        return true;
    }

    public static boolean requestPermissionsWithoutCallback(Activity activity, int requestCode, int message, String... permissions) {
        // Passing null is allowed because every callback use is null-checked.
        return requestPermissions(activity, requestCode, message, null, permissions);
    }

    /**
     * Only call this in results from onRequestPermissionsResult, never if you just call checkSelfPermission
     */
    public static boolean allGranted(int[] grantResults) {
        // An empty result array, which the system delivers when a request is cancelled, counts as
        // not granted.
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

    private static void openAppSettings(Activity activity, DialogInterface di, int which) {
        activity.startActivity(PermissionUtils.getSettingsIntent(activity.getApplicationContext()));
    }

    private static void dismissDialog(DialogInterface di, int which) {
        di.dismiss();
    }

    private static void onDialogDismissed(PermissionDialogCallback callback, DialogInterface di) {
        if (callback != null) {
            callback.onPermissionDialogDismissed();
        }
    }

    /**
     * The return value differs from requestPermissions: true means a dialog or system prompt was
     * shown, and false covers both already granted and rate-limited.
     */
    public static boolean requestLocationPermission(final Activity activity) {
        int permState = PermissionUtils.getPermissionLevel(activity, true, Manifest.permission.ACCESS_FINE_LOCATION);
        if (permState == PermissionUtils.PERMISSION_NEVER_ASK_AGAIN) {
            // Settings values in seconds are converted to milliseconds; for example, a period of
            // 3600 seconds becomes 3,600,000.
            FrequencyTimer permTimer = new FrequencyTimer("locationPermission",
                    AppSettings.getInstance().getLocationPermissionPeriodSeconds() * 1000,
                    AppSettings.getInstance().getLocationPermissionMaxPrompts(),
                    AppSettings.getInstance().getLocationPermissionMinIntervalSeconds() * 1000);
            // The dialog appears only when tryShow accepts the current time; otherwise nothing is
            // shown and false is returned.
            if (permTimer.tryShow(System.currentTimeMillis())) {
                new AlertDialog.Builder(activity)
                        .setTitle(com.flurv.android.R.string.permission_dialog_request_title)
                        .setMessage(belranix.res.R.string.permission_location_blurb)
                        .setPositiveButton(belranix.res.R.string.settings, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.startActivity(PermissionUtils.getSettingsIntent(activity.getApplicationContext()));
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();
                return true;
            }
            return false;
        } else if (permState == PermissionUtils.PERMISSION_DENIED || permState == PermissionUtils.PERMISSION_NEVER_ASKED) {
            PermissionUtils.sawInitialPermissionRequest(activity, Manifest.permission.ACCESS_FINE_LOCATION);
            // The request code is fixed at 221, so the activity's result handler must match that
            // value.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 221);
            return true;
        }
        return false;
    }

    public static void recordLocationPermissionDenied() {
        AppLog.logVerbose("apptimer", "saving last time locaiton permission denied");
        // Uses the same timer name, "locationPermission", as the rate limiter in
        // requestLocationPermission.
        FrequencyTimer permTimer = new FrequencyTimer("locationPermission");
        permTimer.saveTimestamp(System.currentTimeMillis());
    }
}
