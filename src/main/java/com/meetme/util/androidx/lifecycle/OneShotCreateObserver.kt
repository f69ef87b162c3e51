/*
 * Runs the given Runnable on the first create event, then unregisters itself so it never runs
 * again.
 */
package com.meetme.util.androidx.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class OneShotCreateObserver(private val once: Runnable) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        // Removal comes first, so the observer is gone even if the Runnable throws.
        owner.lifecycle.removeObserver(this)
        once.run()
    }
}
