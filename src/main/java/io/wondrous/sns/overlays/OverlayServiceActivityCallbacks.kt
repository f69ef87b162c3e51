/*
 * Watches activity lifecycles and attaches the overlay service. When the config accepts an
 * activity, it is registered at creation. Otherwise a fragment-callback object is installed so
 * that fragments decide. The map keeps each activity's fragment callbacks so they can be removed
 * when that activity is destroyed.
 */
package io.wondrous.sns.overlays

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import unnamed.ActivityLifecycleCallbacksAdapter

class OverlayServiceActivityCallbacks(private val service: OverlayService) : ActivityLifecycleCallbacksAdapter() {

    private val fragmentCallbackMap = LinkedHashMap<Activity, FragmentManager.FragmentLifecycleCallbacks>()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is FragmentActivity) {
            val config = service.config()
            if (config.shouldShowForActivity(activity)) {
                service.register(activity)
            } else {
                // Let individual fragments decide whether the overlay is shown
                val callbacks = OverlayServiceFragmentCallbacks(service)
                // Passing true makes the callbacks also receive events from child fragments nested
                // at any depth.
                activity.supportFragmentManager.registerFragmentLifecycleCallbacks(callbacks, true)
                fragmentCallbackMap[activity] = callbacks
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is FragmentActivity) {
            // Runs for every FragmentActivity, so the service also receives unregister for
            // activities it never registered.
            service.unregister(activity)

            // Removing the entry stops the map from holding on to the destroyed activity.
            val callbacks = fragmentCallbackMap.remove(activity)
            if (callbacks != null) {
                activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(callbacks)
            }
        }
    }
}
