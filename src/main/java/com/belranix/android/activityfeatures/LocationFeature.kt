/*
 * Reads the device's newest last known location each time a hosting screen resumes, if either
 * location permission is granted. The fix goes into a static field shared by all instances. It is
 * also sent to the server on one background thread when its time is at least fifteen minutes past
 * the last sent fix. No location request is made, so nothing is read unless a provider already
 * holds a fix.
 */
package com.belranix.android.activityfeatures

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem

import androidx.core.content.ContextCompat

import com.belranix.android.connector.api.RestClient

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import unnamed.ActivityCallbacks

/**
 * Keeps the user's location: each time a feature activity resumes and the app may read the
 * location, the best last known fix of the device is kept (for the features that need it) and,
 * when it is new enough since the last one sent, sent to the server.
 */
class LocationFeature : ActivityCallbacks {

    override fun onResume(c: Context) {
        // With no permission, no location service or no fix, the stored location and send time
        // stay as they are.
        val location = readLastLocation(c) ?: return
        lastLocation = location
        // This compares fix times, not the clock. Example: after a fix sent at 10:00, a 10:10 fix
        // is stored but not sent, and a 10:15 fix is sent. The first fix is sent because
        // lastSentTime starts at 0.
        if (location.time - lastSentTime >= SEND_INTERVAL_MS) {
            // Updated before the post runs, so the next send waits for a fix 15 minutes newer,
            // whatever the post's outcome.
            lastSentTime = location.time
            // The network call runs off the calling thread, and the single thread posts one at a
            // time, in order.
            sender.execute {
                RestClient.postOk("me/location",
                    "latitude", location.latitude.toString(),
                    "longitude", location.longitude.toString(),
                    "accuracy", location.accuracy.toString())
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun readLastLocation(context: Context): Location? {
        val fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        val coarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Either permission is enough. This check is why the missing-permission warning is
        // suppressed above.
        if (fine != PackageManager.PERMISSION_GRANTED && coarse != PackageManager.PERMISSION_GRANTED) {
            return null
        }
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return null
        // Asks every enabled provider for its cached fix and keeps the newest by time, or returns
        // null when none has one.
        return manager.getProviders(true)
            .mapNotNull { provider -> manager.getLastKnownLocation(provider) }
            .maxByOrNull { it.time }
    }

    override fun onCreate(c: Context, savedInstanceState: Bundle?) {}
    override fun onStart(c: Context) {}
    override fun onNewIntent(newIntent: Intent, c: Context) {}
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean = false
    override fun onCreateOptionsMenu(menu: Menu): Boolean = false
    override fun onPrepareOptionsMenu(menu: Menu): Boolean = false
    override fun onPause(c: Context) {}
    override fun onStop(c: Context) {}
    override fun onWindowFocusChanged(hasFocus: Boolean, c: Context) {}
    override fun onKeyDown(keyCode: Int, event: KeyEvent, c: Context): Boolean = false
    override fun onBackPressed(c: Context): Boolean = false
    override fun onCreateDialog(id: Int, c: Context): Dialog? = null
    override fun onPrepareDialog(id: Int, dialog: Dialog, c: Context) {}
    override fun onDestroy(c: Context) {}
    override fun onConfigurationChanged(newConfig: Configuration, c: Context) {}
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, c: Context) {}
    override fun onSaveInstanceState(c: Context, savedInstanceState: Bundle?) {}
    override fun onRequestPermissionResult(c: Context, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {}

    companion object {
        private val SEND_INTERVAL_MS = TimeUnit.MINUTES.toMillis(15)
        private val sender = Executors.newSingleThreadExecutor()

        @Volatile
        private var lastSentTime = 0L

        /** The last location read, or null before the first one. */
        @Volatile
        var lastLocation: Location? = null
            private set
    }
}
