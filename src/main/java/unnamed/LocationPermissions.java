package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.fragment.app.Fragment;

/**
 * Location services and the location permission. {@link #permissionState} answers 1 when the
 * permission is granted, -1 when it was never asked for, -2 when it was denied but may be asked for
 * again, and -3 when it was denied for good (only the app settings can grant it).
 */
public final class LocationPermissions {

    private static final String PREFS = "location_permissions";

    private LocationPermissions() {
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && LocationManagerCompat.isLocationEnabled(lm);
    }

    /** Opens the system screen where location services are turned on. */
    public static void requestLocationEnabled(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        if (Activities.fromContext(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static int permissionState(Fragment fragment, String permission) {
        Context context = fragment.requireContext();
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return 1;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        boolean askedBefore = prefs.getBoolean(permission, false);
        if (fragment.shouldShowRequestPermissionRationale(permission)) {
            return -2;
        }
        if (askedBefore) {
            return -3;
        }
        // The caller asks for the permission on this answer; remember that it was asked for.
        prefs.edit().putBoolean(permission, true).apply();
        return -1;
    }

    /** The app's page in the system settings. */
    public static Intent appSettingsIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
    }
}
