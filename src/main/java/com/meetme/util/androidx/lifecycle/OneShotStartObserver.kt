/*
 * Runs the given Runnable on the first start event it receives, then stops observing so later
 * starts are ignored.
 */
package com.meetme.util.androidx.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class OneShotStartObserver(private val once: Runnable) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        once.run()
    }
}
