/*
 * Checks, classifies and records runtime permissions. Checks go through hasPermissions or
 * getPermissionLevel. The names are copied, normalizePermissions swaps READ_EXTERNAL_STORAGE for
 * READ_MEDIA_IMAGES on Android 13+ apps, getGrantResults asks ContextCompat about each name, and
 * verifyPermissions requires every one to be granted. When they are not all granted,
 * getPermissionLevel tells a plain denial apart from "never ask again" by combining the platform
 * rationale flag with booleans kept in ConfigValues. Only the sawInitial* methods here write those
 * booleans, so callers must record each prompt through them or the later classification reads as
 * never asked.
 */
package com.meetme.util.android

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import com.meetme.util.android.content.targetSdkVersion
import unnamed.ConfigValues
import androidx.core.content.ContextCompat

object PermissionUtils {
    /**
     * Used in getGrantResults, where it is reported as granted below Android 13.
     */
    val POST_NOTIFICATIONS = Manifest.permission.POST_NOTIFICATIONS

    @JvmField
    val READ_MEDIA_IMAGES = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        Manifest.permission.READ_MEDIA_IMAGES
    } else {
        Manifest.permission.READ_EXTERNAL_STORAGE
    }

    const val KEY_NOTIFICATIONS_PERMISSIONS_ENABLED = "notificationsPermissionEnabled"

    /**
     * ConfigValues boolean keys. Each is set to true by its matching sawInitial* method and read
     * back, defaulting to false, by its hasSeenInitial* method.
     */
    private const val KEY_SAW_INITIAL_LOCATION_PERMISSION = "sawInitialLocationPermission"
    private const val KEY_SAW_INITIAL_READ_PERMISSION = "sawInitialReadPermission"
    private const val KEY_SAW_INITIAL_STREAMING_PERMISSIONS = "sawInitialStreamingPermission"
    private const val KEY_SAW_INITIAL_STREAMING_PERMISSIONS_W_PHOTOS =
        "sawInitialStreamingPermissionWithPhotos"
    private const val KEY_SAW_INITIAL_CAMERA_PERMISSIONS = "sawInitialCameraPermission"
    private const val KEY_SAW_INITIAL_NOTIFICATION_PERMISSIONS = "sawInitialNotificationPermission"
    /**
     * Holds epoch milliseconds written by setLastSeenNotificationPermissions.
     */
    private const val KEY_LAST_SEEN_NOTIFICATION_PERMISSIONS_TIME =
        "lastSeenNotificationPermissionsTime"

    private const val TAG = "PermissionUtils"

    /**
     * Results of getPermissionLevel: 1 when everything is granted, and a distinct negative value
     * for each of the three not-granted cases.
     */
    const val PERMISSION_AVAILABLE = 1
    const val PERMISSION_NEVER_ASKED = -1
    const val PERMISSION_DENIED = -2
    const val PERMISSION_NEVER_ASK_AGAIN = -3

    const val REQUEST_LOCATION = 1
    const val REQUEST_READ_EXTERNAL_STORAGE = 2
    const val REQUEST_STREAMING = 3
    const val REQUEST_CAMERA = 4
    const val REQUEST_NOTIFICATIONS = 5

    /**
     * Both must be granted for hasLocationPermissions to return true, since verifyPermissions
     * accepts only an all-granted result.
     */
    @JvmField val LOCATION_PERMISSIONS = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    @JvmField
    val NOTIFICATION_PERMISSIONS = arrayOf(
        Manifest.permission.POST_NOTIFICATIONS
    )

    @JvmField
    @Suppress("MemberVisibilityCanBePrivate")
    val STREAMING_PERMISSIONS = arrayOf(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.CAMERA
    )

    /**
     * Holds both STREAMING_PERMISSIONS entries plus the image read permission, and
     * hasSelectedNeverAskAgain relies on that superset when it picks a key.
     */
    @JvmField
    val STREAMING_PERMISSIONS_W_PHOTO_MESSAGES = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        READ_MEDIA_IMAGES,
    )

    @JvmStatic
    fun canReadUri(uri: Uri, context: Context): Boolean {
        return if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
            // Content uris need no storage permission
            true
        } else {
            // Any other scheme, such as file, needs the image read permission for this device's
            // API level.
            hasPermissions(context, READ_MEDIA_IMAGES)
        }
    }

    @JvmStatic
    fun getGrantResults(context: Context, permissions: Array<out String>?): IntArray? {
        // Returns null for a null or empty array, which verifyPermissions turns into false.
        // Otherwise it returns one result per name, in the same order.
        return permissions
            ?.takeIf { it.isNotEmpty() }
            ?.map {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
                    POST_NOTIFICATIONS == it
                ) {
                    // Always available
                    PackageManager.PERMISSION_GRANTED
                } else {
                    ContextCompat.checkSelfPermission(context, it)
                }
            }
            ?.toIntArray()
    }

    private fun getKeyForPermissions(permissions: Array<String>): String {
        // Builds "saw_", then each name's hash code joined by "_", then a trailing "_". Two names
        // with hashes h1 and h2 give saw_h1_h2_, so the input order changes the key unless the
        // caller sorts first.
        return permissions.joinToString(separator = "_", prefix = "saw_", postfix = "_") {
            it.hashCode().toString()
        }
    }

    @JvmStatic
    fun hasForegroundServicePermission(context: Context): Boolean {
        // Below API 28 no foreground-service permission is checked, so the result is true.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            hasPermissions(context, Manifest.permission.FOREGROUND_SERVICE)
        } else {
            true
        }
    }

    @JvmStatic
    fun getPermissionLevel(fragment: Fragment, vararg permissions: String): Int {
        // requireActivity throws if the fragment is not attached to an activity.
        return getPermissionLevel(fragment.requireActivity(), *permissions)
    }

    @JvmStatic
    fun hasLocationPermissions(context: Context): Boolean {
        return hasPermissions(context, *LOCATION_PERMISSIONS)
    }

    @JvmStatic
    fun hasNotificationPermissions(context: Context): Boolean {
        // Below Android 13 notifications need no runtime grant, so this reports true.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            hasPermissions(context, *NOTIFICATION_PERMISSIONS)
        } else true
    }

    @JvmStatic
    fun hasPermissions(context: Context, vararg permissions: String): Boolean {
        // Works on a copy, so normalizePermissions can rewrite entries without touching the
        // caller's array. With no names, getGrantResults returns null and the result is false.
        return permissions.toList()
            .toTypedArray()
            .apply {
                normalizePermissions(context, this)
            }
            .let { getGrantResults(context, it) }
            .let { verifyPermissions(it) }
    }

    /**
     * Stays false until sawInitialCameraRequest has run; the other hasSeenInitial* readers follow
     * the same pattern with their own keys.
     */
    fun hasSeenInitialCameraRequest(context: Context): Boolean {
        return ConfigValues.getBoolean(context, KEY_SAW_INITIAL_CAMERA_PERMISSIONS, false)
    }

    fun hasSeenInitialLocationRequest(context: Context): Boolean {
        return ConfigValues.getBoolean(context, KEY_SAW_INITIAL_LOCATION_PERMISSION, false)
    }

    fun hasSeenInitialNotificationRequest(context: Context): Boolean {
        return ConfigValues.getBoolean(context, KEY_SAW_INITIAL_NOTIFICATION_PERMISSIONS, false)
    }

    /**
     * Tracks any group of permissions through a per-set key instead of a dedicated constant.
     */
    fun hasSeenInitialPermissionRequest(
        context: Context,
        vararg permissions: String
    ): Boolean {
        // Always sort these, so we don't create multiple entries for simply changing the order
        val sorted = permissions.toList().sorted().toTypedArray()
        return ConfigValues.getBoolean(context, getKeyForPermissions(sorted), false)
    }

    private fun hasSeenInitialReadRequest(context: Context): Boolean {
        return ConfigValues.getBoolean(context, KEY_SAW_INITIAL_READ_PERMISSION, false)
    }

    private fun hasSeenInitialStreamingRequest(context: Context): Boolean {
        return ConfigValues.getBoolean(context, KEY_SAW_INITIAL_STREAMING_PERMISSIONS, false)
    }

    private fun hasSeenInitialStreamingRequestWithPhotos(context: Context): Boolean {
        return ConfigValues.getBoolean(
            context,
            KEY_SAW_INITIAL_STREAMING_PERMISSIONS_W_PHOTOS,
            false
        )
    }

    /**
     * Decides from the first permission that matches a branch, and later names are not examined.
     * Location is tested before streaming, so [ACCESS_FINE_LOCATION, CAMERA] reads the location
     * flag. With checkCustomPermissions true, the first pass returns the per-set flag for the
     * whole set.
     */
    private fun hasSelectedNeverAskAgain(
        context: Context,
        checkCustomPermissions: Boolean,
        vararg permissions: String
    ): Boolean {
        for (permission in permissions) {
            when {
                checkCustomPermissions -> {
                    return hasSeenInitialPermissionRequest(context, *permissions)
                }
                Manifest.permission.ACCESS_COARSE_LOCATION == permission ||
                    Manifest.permission.ACCESS_FINE_LOCATION == permission -> {
                    return hasSeenInitialLocationRequest(context)
                }
                Manifest.permission.READ_EXTERNAL_STORAGE == permission ||
                    READ_MEDIA_IMAGES == permission -> {
                    return hasSeenInitialReadRequest(context)
                }
                Manifest.permission.POST_NOTIFICATIONS == permission -> {
                    return hasSeenInitialNotificationRequest(context)
                }
                permission in STREAMING_PERMISSIONS -> {
                    // The photo group holds both streaming permissions, so it must be tested
                    // first. Testing the smaller group first would always select the plain
                    // streaming key. If the set holds neither full group, the camera permission
                    // uses the camera key, and any other permission moves the loop on.
                    if (permissions.toList()
                            .containsAll(STREAMING_PERMISSIONS_W_PHOTO_MESSAGES.toList())
                    ) {
                        return hasSeenInitialStreamingRequestWithPhotos(context)
                    } else if (permissions.toList().containsAll(STREAMING_PERMISSIONS.toList())) {
                        return hasSeenInitialStreamingRequest(context)
                    } else if (Manifest.permission.CAMERA == permission) {
                        return hasSeenInitialCameraRequest(context)
                    }
                }
                Manifest.permission.CAMERA == permission -> {
                    return hasSeenInitialCameraRequest(context)
                }
            }
        }
        // Reached for an empty set, or when no name returned from a branch, for example
        // [RECORD_AUDIO] alone.
        return false
    }

    /**
     * Returns 0 when no time has been stored yet.
     */
    fun getLastSeenNotificationPermissions(context: Context): Long {
        return ConfigValues.getLong(context, KEY_LAST_SEEN_NOTIFICATION_PERMISSIONS_TIME, 0)
    }

    @JvmStatic
    fun normalizePermissions(context: Context, permissions: Array<String>) {
        // Needs both the app's target SDK and the device at 33 or higher. An app with an older
        // target keeps READ_EXTERNAL_STORAGE.
        if (context.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        ) {
            // Only the first occurrence is replaced, and the array is changed in place.
            val index = permissions.indexOf(
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            if (index >= 0) {
                Log.w(
                    TAG,
                    "READ_EXTERNAL_STORAGE permission does not work on Android 13+. " +
                        "Please switch to READ_MEDIA_* instead."
                )
                permissions[index] = Manifest.permission.READ_MEDIA_IMAGES
            }
        }
    }

    @JvmStatic
    fun sawInitialCameraRequest(context: Context) {
        ConfigValues.setBoolean(context, KEY_SAW_INITIAL_CAMERA_PERMISSIONS, true)
    }

    @JvmStatic
    fun sawInitialLocationRequest(context: Context) {
        ConfigValues.setBoolean(context, KEY_SAW_INITIAL_LOCATION_PERMISSION, true)
    }

    @JvmStatic
    fun sawInitialNotificationRequest(context: Context) {
        ConfigValues.setBoolean(context, KEY_SAW_INITIAL_NOTIFICATION_PERMISSIONS, true)
    }

    @JvmStatic
    fun sawInitialPermissionRequest(
        context: Context,
        vararg permissions: String
    ) {
        // Always sort these, so we don't create multiple entries for simply changing the order
        val sorted = permissions.toList().sorted().toTypedArray()
        // Must be called with the same set that is later passed to
        // hasSeenInitialPermissionRequest; the order of the names doesn't matter.
        ConfigValues.setBoolean(context, getKeyForPermissions(sorted), true)
    }

    @JvmStatic
    fun sawInitialReadPermission(context: Context) {
        ConfigValues.setBoolean(context, KEY_SAW_INITIAL_READ_PERMISSION, true)
    }

    @JvmStatic
    fun sawInitialStreamingRequest(context: Context, hasPhotoMessages: Boolean) {
        // The key set here must match the group checked later: the photo key for the full photo
        // set, the plain key for RECORD_AUDIO plus CAMERA.
        ConfigValues.setBoolean(
            context,
            if (hasPhotoMessages) {
                KEY_SAW_INITIAL_STREAMING_PERMISSIONS_W_PHOTOS
            } else {
                KEY_SAW_INITIAL_STREAMING_PERMISSIONS
            },
            true
        )
    }

    /**
     * Stores wall-clock time, so subtracting it from System.currentTimeMillis() gives the elapsed
     * milliseconds.
     */
    fun setLastSeenNotificationPermissions(context: Context) {
        ConfigValues.setLong(
            context,
            KEY_LAST_SEEN_NOTIFICATION_PERMISSIONS_TIME,
            System.currentTimeMillis()
        )
    }

    @JvmStatic
    fun verifyPermissions(result: Map<String, Boolean>?): Boolean {
        // A null or empty map counts as not granted. Otherwise every value must be true.
        return result != null && result.isNotEmpty() && result.entries.all { it.value }
    }

    @JvmStatic
    fun verifyPermissions(grantResults: IntArray?): Boolean {
        // At least one result must be checked.
        if (grantResults == null || grantResults.isEmpty()) {
            return false
        }

        // Verify that each required permission has been granted, otherwise return false.
        return grantResults.all { it == PackageManager.PERMISSION_GRANTED }
    }

    @JvmStatic
    fun getPermissionLevel(activity: Activity, vararg permissions: String): Int {
        return getPermissionLevel(activity, false, *permissions)
    }

    /**
     * Tries this app's details screen first, then the app list, then the top-level settings
     * screen, keeping the first one that some activity can handle. The last fallback is returned
     * without a check.
     */
    private fun getSettingsIntent(context: Context, packageName: String): Intent {
        val packageManager: PackageManager = context.packageManager
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            "package:$packageName".toUri()
        )
        return if (intent.resolveActivity(packageManager) != null) {
            intent
        } else {
            val intent1 = Intent(Settings.ACTION_APPLICATION_SETTINGS)
            if (intent1.resolveActivity(packageManager) == null) {
                Intent(Settings.ACTION_SETTINGS)
            } else intent1
        }
    }

    @JvmStatic
    fun getSettingsIntent(context: Context): Intent {
        // Passes the application's package name, so the details screen opens for this app.
        return getSettingsIntent(
            context,
            context.applicationContext.packageName
        )
    }

    @JvmStatic
    fun getPermissionLevel(
        activity: Activity,
        checkCustomPermission: Boolean,
        vararg permissions: String
    ): Int {
        // If permission was granted...
        val normalized = permissions.toList().toTypedArray()
        // The normalized copy is used for the grant and rationale checks. hasSelectedNeverAskAgain
        // below still gets the original names.
        normalizePermissions(activity, normalized)
        return if (verifyPermissions(getGrantResults(activity, normalized))) {
            // Report that the permission is available
            PERMISSION_AVAILABLE
        } else {
            // The rationale flag is true after a plain denial, and a single name with it marks the
            // whole set as denied.
            var shouldShowRationale = false
            for (permission in normalized) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    shouldShowRationale = true
                    break
                }
            }

            // When no rationale is due but a flag was stored, the dialog was shown before and the
            // platform won't explain again, so the result is never ask again. Without a flag the
            // result is never asked; for example, a first call with nothing granted and nothing
            // recorded returns -1.
            if (shouldShowRationale) {
                // User has seen permission dialog before, and already denied.
                // Report that we *should* prompt the user again, but can't be silent.
                PERMISSION_DENIED
            } else if (hasSelectedNeverAskAgain(
                    activity,
                    checkCustomPermission,
                    *permissions
                )
            ) {
                // User has selected "never ask again", so we mustn't prompt them unless with some
                // programmatic explanation. Granting permission is unlikely.
                PERMISSION_NEVER_ASK_AGAIN
            } else {
                // We haven't asked before, so we should ask them before we'll be able to use the
                // permission.
                PERMISSION_NEVER_ASKED
            }
        }
    }
}
