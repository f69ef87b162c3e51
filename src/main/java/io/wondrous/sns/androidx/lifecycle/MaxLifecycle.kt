/*
 * Mirrors an owner's lifecycle but caps it at a settable maximum state. Each upstream event and
 * each change of maxState recompute the state as the lower of the two.
 */
package io.wondrous.sns.androidx.lifecycle

import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle.Event
import androidx.lifecycle.Lifecycle.State
import androidx.lifecycle.Lifecycle.State.RESUMED
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

open class MaxLifecycle(
        private val owner: LifecycleOwner,
        initialMaxState: State = RESUMED
) : LifecycleRegistry(owner) {
    private fun sync() {
        // With upstream RESUMED and maxState STARTED, the state is STARTED; with upstream CREATED,
        // it is CREATED.
        currentState = minOf(upstreamState, maxState)
    }

    protected val upstreamState get() = owner.lifecycle.currentState

    var maxState = RESUMED
        set(value) {
            field = value
            sync()
        }

    init {
        // The setter syncs at once, so the state follows upstream before the observer is added.
        maxState = initialMaxState
        owner.lifecycle.addObserver(LifecycleEventObserver { source, event ->
            handleUpstreamStateChanged(source, event)
        })
    }

    /**
     * Overrides must call super, or upstream changes stop updating the state.
     */
    @CallSuper
    protected open fun handleUpstreamStateChanged(source: LifecycleOwner, event: Event) {
        sync()
    }
}
