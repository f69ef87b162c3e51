package com.lantabex.ads.mediator.internal

import android.app.Activity
import android.view.View
import java.lang.ref.WeakReference
import unnamed.ActivityLifecycleCallbacksAdapter

/**
 * This class listens for activity lifecycle events to call [View.setVisibility] on the provided
 * [View] when appropriate. The view is hidden while the activity is paused and its previous
 * visibility is restored when the activity resumes.
 */
class ViewVisiblityLifecycleCallbacks(view: View) : ActivityLifecycleCallbacksAdapter() {
    private val ref = WeakReference(view)
    private var restoreVisibility: Int? = null
    private val view: View? get() = ref.get()

    override fun onActivityPaused(activity: Activity) {
        // Saved before hiding, otherwise resume would restore GONE.
        restoreVisibility = view?.visibility
        view?.visibility = View.GONE
    }

    override fun onActivityResumed(activity: Activity) {
        // Restores only after a recorded pause. If the view was collected, the weak reference
        // yields null and nothing happens.
        restoreVisibility?.let { view?.visibility = it }
        restoreVisibility = null
    }
}
