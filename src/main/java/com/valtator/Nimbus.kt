package com.valtator

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.valtator.internal.initActivityTracker
import java.lang.ref.WeakReference

/**
 * Entry point of the Nimbus ad SDK (renamed into this package). The SDK's ad exchange is not part
 * of this build: [initialize] keeps the keys and settings, and every ad request is answered as
 * unfilled (see [NimbusAdManager]). It follows the app's activities, like the SDK, to know the
 * activity ads would render in.
 */
object Nimbus : Application.ActivityLifecycleCallbacks {

    /** The activity the user sees, as far as the SDK knows. */
    @JvmStatic
    var currentActivity: WeakReference<Activity> = WeakReference(null)

    @JvmStatic
    var testMode: Boolean = false

    @JvmStatic
    var publisherKey: String? = null
        private set

    @JvmStatic
    var apiKey: String? = null
        private set

    @JvmStatic
    var coppa: Boolean = false
        private set

    @JvmStatic
    var usPrivacyString: String? = null
        private set

    @Volatile
    private var initialized = false

    @JvmStatic
    fun initialize(context: Context, publisherKey: String, apiKey: String) {
        this.publisherKey = publisherKey
        this.apiKey = apiKey
        if (!initialized) {
            initialized = true
            initActivityTracker(context)
        }
    }

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    @JvmStatic
    fun setCOPPA(coppa: Boolean) {
        this.coppa = coppa
    }

    @JvmStatic
    fun setUsPrivacyString(usPrivacy: String?) {
        usPrivacyString = usPrivacy
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = WeakReference(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity.get() === activity) currentActivity.clear()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
}
