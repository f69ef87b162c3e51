/*
 * Merges several lifecycle owners into one registry whose state is the lowest state among them. A
 * single shared observer is attached to each source lifecycle; any event but ON_DESTROY recomputes
 * the minimum, and ON_DESTROY from any source destroys the composite. Reaching DESTROYED detaches
 * that observer from every source, so no further events change the state.
 */
package io.wondrous.sns.androidx.lifecycle

import androidx.lifecycle.Lifecycle.Event
import androidx.lifecycle.Lifecycle.State
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.Threads

internal class CompositeLifecycle(
        owner: LifecycleOwner,
        vararg val owners: LifecycleOwner
) : LifecycleRegistry(owner) {
    /**
     * One observer instance is shared by all sources, so detaching it on destroy covers each of
     * them.
     */
    private val observer: LifecycleObserver = LifecycleEventObserver { _, event ->
        if (event == Event.ON_DESTROY) destroy() else sync()
    }

    /**
     * Observers are attached on the main thread, posting there when constructed elsewhere.
     */
    init {
        if (Threads.isMainThread()) {
            lifecycles.forEach { it.addObserver(observer) }
        } else {
            AndroidSchedulers.mainThread().scheduleDirect {
                lifecycles.forEach { it.addObserver(observer) }
            }
        }
    }

    override var currentState: State
        get() = super.currentState
        set(state) {
            super.currentState = state
            if (state == State.DESTROYED) {
                lifecycles.forEach { it.removeObserver(observer) }
            }
        }

    private fun destroy() {
        if (currentState.isAtLeast(State.INITIALIZED)) {
            currentState = State.DESTROYED
        }
    }

    private val lifecycles get() = owners.map { it.lifecycle }

    private fun sync() {
        // The lowest state wins: RESUMED and STARTED give STARTED. With no owners the result is
        // DESTROYED.
        val state = lifecycles.minOfOrNull { it.currentState } ?: State.DESTROYED
        // Once DESTROYED, later events cannot bring the state back.
        if (currentState.isAtLeast(State.INITIALIZED)) {
            currentState = state
        }
    }
}
