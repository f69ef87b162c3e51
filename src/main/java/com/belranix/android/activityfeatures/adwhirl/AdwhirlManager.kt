/*
 * Gives a GenericActivityWithFeatures a bottom banner ad through one AdBannerController for the
 * "banner" placement, as an activity feature. A static map keyed weakly by activity lets code
 * holding the activity find its manager. create adds the map entry and onDestroy removes it.
 * updateFeature keeps the last positive height, and onResume, onPause and onDestroy forward to the
 * controller.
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
import android.view.View

import com.belranix.android.activities.GenericActivityWithFeatures
import com.belranix.android.activityfeatures.base.IActivityFeature
import com.belranix.android.connector.User

import java.util.WeakHashMap

/**
 * The bottom banner ad of a generic feature activity (see AdBannerController), for its user.
 */
class AdwhirlManager private constructor(
    private val user: User?,
    heightPx: Int
) : IActivityFeature {

    private val banner = AdBannerController(PLACEMENT)
    private var height = heightPx

    fun updateFeature(activity: GenericActivityWithFeatures, aboveViewId: Int, heightPx: Int) {
        // A height of 0 or less keeps the previous one. Only the controller's first update uses
        // the height to size the ad view.
        if (heightPx > 0) height = heightPx
        banner.update(activity, aboveViewId, height)
    }

    /** These views keep their padding when the banner shows. */
    fun setNotMovableAboveViews(vararg views: View) {
        // A listed view keeps its bottom padding unchanged, even when it is the view kept above
        // the banner.
        banner.setNotMovableAboveViews(*views)
    }

    override fun onCreate(activity: Context, savedInstanceState: Bundle?) {}
    override fun onResume(activity: Context) = banner.resume()
    override fun onPause(activity: Context) = banner.pause()
    override fun onStop(activity: Context) {}
    override fun onStart(activity: Context) {}
    override fun onSaveInstanceState(activity: Context, outState: Bundle) {}
    override fun onCreateDialog(id: Int, activity: Context): Dialog? = null
    override fun onPrepareDialog(id: Int, dialog: Dialog, activity: Context) {}
    override fun onCreateOptionsMenu(menu: Menu): Boolean = false
    override fun onPrepareOptionsMenu(menu: Menu): Boolean = false
    override fun onOptionsItemSelected(item: MenuItem): Boolean = false
    override fun onDestroy(activity: Context) {
        banner.destroy()
        // Drops the entry at once instead of waiting for the weak key to be cleared, so get
        // returns null for a destroyed activity.
        managers.remove(activity)
    }
    override fun onWindowFocusChanged(hasFocus: Boolean, activity: Context) {}
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, activity: Context) {}
    override fun onConfigurationChanged(newConfig: Configuration, activity: Context) {}
    override fun onNewIntent(intent: Intent, activity: Context) {}
    override fun onBackPressed(activity: Context): Boolean = false
    override fun onKeyDown(keyCode: Int, event: KeyEvent, activity: Context): Boolean = false
    override fun onRequestPermissionResult(context: Context, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {}

    companion object {
        private const val PLACEMENT = "banner"

        /**
         * Keyed by the activity object passed to create, so get must be given that same object.
         */
        private val managers = WeakHashMap<Context, AdwhirlManager>()

        /**
         * Creating again for the same activity replaces its earlier manager in the map.
         */
        @JvmStatic
        fun create(activity: GenericActivityWithFeatures, user: User?, heightPx: Int): AdwhirlManager =
            AdwhirlManager(user, heightPx).also { managers[activity] = it }

        /** The activity's banner manager (created with [create]), or null. */
        @JvmStatic
        fun get(activity: Context): AdwhirlManager? = managers[activity]
    }
}
