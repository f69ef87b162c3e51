/*
 * Gives a BaseFeatureActivity a bottom banner ad through one AdBannerController for the "banner"
 * placement. The activity places the banner with updateFeature, which keeps the last positive
 * height. onResume, onPause and onDestroy forward to the controller's resume, pause and destroy,
 * and the other callbacks do nothing. get finds the feature through the activity itself.
 */
package com.belranix.android.activityfeatures.adwhirl

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem

import com.belranix.android.activities.BaseFeatureActivity
import com.belranix.android.connector.User

import unnamed.ActivityCallbacks

/**
 * The bottom banner ad of a feature activity (see AdBannerController), for its user.
 */
class AdWhirlFeature private constructor(
    private val user: User?,
    heightPx: Int
) : ActivityCallbacks {

    private val banner = AdBannerController(PLACEMENT)
    private var height = heightPx

    fun updateFeature(activity: BaseFeatureActivity, aboveViewId: Int, heightPx: Int) {
        // A height of 0 or less keeps the previous one. Example: created with 150 and updated with
        // 0, the banner still gets 150.
        if (heightPx > 0) height = heightPx
        // Only the first call creates the ad view with this height. Later calls only pick the view
        // to pad and pad it again.
        banner.update(activity, aboveViewId, height)
    }

    fun setNoAnimationNextResume(noAnimation: Boolean) {
        // The controller sets this back to true on each resume, so it affects one resume only.
        banner.animateNextResume = !noAnimation
    }

    /** Stops the ad but keeps the banner in place (a dialog or a keyboard covers the screen). */
    fun pauseEverythingButContext() {
        banner.pause()
    }

    override fun onCreate(c: Context, savedInstanceState: Bundle?) {}
    override fun onStart(c: Context) {}
    override fun onResume(c: Context) = banner.resume()
    override fun onNewIntent(newIntent: Intent, c: Context) {}
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean = false
    override fun onCreateOptionsMenu(menu: Menu): Boolean = false
    override fun onPrepareOptionsMenu(menu: Menu): Boolean = false
    override fun onPause(c: Context) = banner.pause()
    override fun onStop(c: Context) {}
    override fun onWindowFocusChanged(hasFocus: Boolean, c: Context) {}
    override fun onKeyDown(keyCode: Int, event: KeyEvent, c: Context): Boolean = false
    override fun onBackPressed(c: Context): Boolean = false
    override fun onCreateDialog(id: Int, c: Context): Dialog? = null
    override fun onPrepareDialog(id: Int, dialog: Dialog, c: Context) {}
    /**
     * Removes the ad view from the screen and drops it, so a later update builds a new one.
     */
    override fun onDestroy(c: Context) = banner.destroy()
    override fun onConfigurationChanged(newConfig: Configuration, c: Context) {}
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, c: Context) {}
    override fun onSaveInstanceState(c: Context, savedInstanceState: Bundle?) {}
    override fun onRequestPermissionResult(c: Context, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {}

    companion object {
        private const val PLACEMENT = "banner"

        /**
         * Each call builds a new feature with its own controller.
         */
        @JvmStatic
        fun create(activity: BaseFeatureActivity, user: User?, heightPx: Int): AdWhirlFeature = AdWhirlFeature(user, heightPx)

        /** The activity's banner feature, or null when it has none. */
        @JvmStatic
        fun get(activity: Context?): AdWhirlFeature? = (activity as? BaseFeatureActivity)?.adwhirlFeature
    }
}
