/*
 * Filters application-wide activity lifecycle events down to one activity and passes them on to a
 * wrapped ActivityLifecycleCallbacks. ActivityAwareLifecycleCallbacks holds that activity weakly.
 * Every override reads targetActivity and forwards the event only when it equals the event's
 * activity. The wrapper unregisters itself from the Application on that activity's destroy, or on
 * the first event after the activity has been collected. The View extensions find the view's
 * activity through ViewActivities.findActivity; the register extension uses the activity's own
 * callback list on API 29 and up, and this wrapper below that.
 */
package com.lantabex.ads.utils.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.view.View
import unnamed.ViewActivities
import java.lang.ref.WeakReference

/**
 * app is used only to register and unregister this wrapper. The activity is kept only through the
 * weak ref below, so registering the wrapper does not keep the activity alive.
 */
class ActivityAwareLifecycleCallbacks(
    private val app: Application,
    activity: Activity,
    private val callbacks: Application.ActivityLifecycleCallbacks
) : Application.ActivityLifecycleCallbacks {
    /**
     * Cleared explicitly on the tracked activity's destroy, and by the garbage collector if the
     * activity is collected first.
     */
    private val ref = WeakReference(activity)

    // Once the tracked activity has been collected, these callbacks are no longer needed.
    private val targetActivity: Activity?
        get() = ref.get().also { if (it == null) unregister() }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Every event runs this check, including events for other activities, so each one can
        // trigger the getter's unregister; a collected target reads as null, which no delivered
        // activity equals, so nothing is forwarded.
        if (activity == targetActivity) {
            callbacks.onActivityCreated(activity, savedInstanceState)
        }
    }

    /**
     * After forwarding the tracked activity's destroy, the reference is dropped and the wrapper
     * unregisters itself, so no later event reaches callbacks.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (activity == targetActivity) {
            callbacks.onActivityDestroyed(activity)
            ref.clear()
            unregister()
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (activity == targetActivity) {
            callbacks.onActivityPaused(activity)
        }
    }

    /**
     * The platform dispatches the Pre and Post events only from API 29, so these forwards stay
     * silent on older versions, which is where registerViewActivityLifecycleCallbacks uses this
     * wrapper.
     */
    override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity == targetActivity) {
            callbacks.onActivityPostCreated(activity, savedInstanceState)
        }
    }

    override fun onActivityPostDestroyed(activity: Activity) {
        if (activity == targetActivity) {
            callbacks.onActivityPostDestroyed(activity)
        }
    }

    override fun onActivityPostPaused(activity: Activity) {
        if (activity == targetActivity) {
            callbacks.onActivityPostPaused(activity)
        }
    }

    override fun onActivityPostResumed(activity: Activity) {
        if (activity == targetActivity) {
            callbacks.onActivityPostResumed(activity)
        }
    }

    override fun onActivityPostSaveInstanceState(activity: Activity, outState: Bundle) {
        if (activity == targetActivity) {
            callbacks.onActivityPostSaveInstanceState(activity, outState)
        }
    }

    override fun onActivityPostStarted(activity: Activity) {
        if (activity == targetActivity) {
            callbacks.onActivityPostStarted(activity)
        }
    }

    override fun onActivityPostStopped(activity: Activity) {
        if (activity == targetActivity) {
            callbacks.onActivityPostStopped(activity)
        }
    }

    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity == targetActivity) {
            callbacks.onActivityPreCreated(activity, savedInstanceState)
        }
    }

    override fun onActivityPreDestroyed(activity: Activity) {
        if (activity == targetActivity) {
            callbacks.onActivityPreDestroyed(activity)
        }
    }

    override fun onActivityPrePaused(activity: Activity) {
        if (activity == targetActivity) {
            callbacks.onActivityPrePaused(activity)
        }
    }

    override fun onActivityPreResumed(activity: Activity) {
        if (activity == targetActivity) {
            callbacks.onActivityPreResumed(activity)
        }
    }

    override fun onActivityPreSaveInstanceState(activity: Activity, outState: Bundle) {
        if (activity == targetActivity) {
            callbacks.onActivityPreSaveInstanceState(activity, outState)
        }
    }

    override fun onActivityPreStarted(activity: Activity) {
        if (activity == targetActivity) {
            callbacks.onActivityPreStarted(activity)
        }
    }

    override fun onActivityPreStopped(activity: Activity) {
        if (activity == targetActivity) {
            callbacks.onActivityPreStopped(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity == targetActivity) {
            callbacks.onActivityResumed(activity)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        if (activity == targetActivity) {
            callbacks.onActivitySaveInstanceState(activity, outState)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        if (activity == targetActivity) {
            callbacks.onActivityStarted(activity)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (activity == targetActivity) {
            callbacks.onActivityStopped(activity)
        }
    }

    /**
     * Must be called before any event is forwarded; unregistering happens by itself on the
     * tracked activity's destroy or once the target is collected.
     */
    fun register() = app.registerActivityLifecycleCallbacks(this)

    /**
     * Can be reached more than once, from onActivityDestroyed and from the targetActivity getter
     * on an event that arrives after collection.
     */
    fun unregister() = app.unregisterActivityLifecycleCallbacks(this)
}

/**
 * Returns null when no activity is found for the view or when the application context is not an
 * Application; a returned wrapper is not yet registered, so the caller must call register.
 */
fun View.createViewActivityLifecycleCallbacks(callbacks: Application.ActivityLifecycleCallbacks): ActivityAwareLifecycleCallbacks? =
    ViewActivities.findActivity(this)?.let { activity ->
        (context.applicationContext as? Application)?.let { app ->
            ActivityAwareLifecycleCallbacks(app, activity, callbacks)
        }
    }

/**
 * If no activity is found, nothing is registered and no error is raised. The result is not
 * returned, so the caller cannot unregister it. Below API 29 the wrapper removes itself; on API 29
 * and up nothing here unregisters the callbacks.
 */
fun View.registerViewActivityLifecycleCallbacks(callbacks: Application.ActivityLifecycleCallbacks) {
    ViewActivities.findActivity(this)?.let { activity ->
        // Per-activity callbacks exist from API 29; older versions filter application-wide callbacks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Callbacks registered on the activity receive only that activity's events, so no
            // filtering wrapper is needed.
            activity.registerActivityLifecycleCallbacks(callbacks)
        } else {
            // The safe call skips registration when no wrapper could be built.
            createViewActivityLifecycleCallbacks(callbacks)?.register()
        }
    }
}
