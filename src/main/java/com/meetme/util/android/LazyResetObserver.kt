/*
 * When the owner is destroyed, it stops observing and resets every lazy registered for target, so
 * later reads create the values again.
 */
package com.meetme.util.android

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class LazyResetObserver(private val target: Any) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        LazyRegistry.reset(target)
    }
}
