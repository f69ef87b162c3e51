/*
 * Ties a receiver for the local ACTION_CHALLENGE_SOLVED broadcast, built around the screen's
 * Listener, to the screen's resumed state. The receiver is registered in onResume and unregistered
 * in onPause. The other callbacks do nothing.
 */
package com.belranix.android.activityfeatures

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.belranix.android.receivers.PerimeterXChallengeSolvedReceiver

import unnamed.ActivityCallbacks

/**
 * While its screen is resumed, a solved PerimeterX challenge (the bot check that blocked a call)
 * makes the screen load its data again.
 */
class PerimeterXRefreshFeature(listener: Listener) : ActivityCallbacks {

    /**
     * This is the screen's hook for a solved challenge, handed to the receiver built below.
     */
    interface Listener {
        fun refreshOnPerimeterXChallengeSolved()
    }

    /**
     * There is one receiver per feature, so the register and unregister calls act on the same
     * object.
     */
    private val receiver = PerimeterXChallengeSolvedReceiver(listener)

    override fun onResume(c: Context) {
        // Local broadcasts stay inside this process. A broadcast sent while the screen is paused
        // is not received by it.
        LocalBroadcastManager.getInstance(c).registerReceiver(receiver, IntentFilter(ACTION_CHALLENGE_SOLVED))
    }

    override fun onPause(c: Context) {
        // Paired with onResume: each resume adds one registration and each pause removes it, so
        // the receiver is not registered twice.
        LocalBroadcastManager.getInstance(c).unregisterReceiver(receiver)
    }

    override fun onCreate(c: Context, savedInstanceState: Bundle?) {}
    override fun onStart(c: Context) {}
    override fun onNewIntent(newIntent: Intent, c: Context) {}
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean = false
    override fun onCreateOptionsMenu(menu: Menu): Boolean = false
    override fun onPrepareOptionsMenu(menu: Menu): Boolean = false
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
        /** Broadcast (locally) when the user solved a PerimeterX challenge. */
        const val ACTION_CHALLENGE_SOLVED = "com.belranix.android.PERIMETERX_CHALLENGE_SOLVED"
    }
}
