package com.lantabex.ads.utils

import android.util.Log
import androidx.annotation.RestrictTo

/**
 * Fully active when every required key is activated. With required {A,B}: activate(A) stays
 * inactive, then activate(B) becomes active and fires onActive. An empty required set is active
 * from the start.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class Activation<T: Any>(
        required: Iterable<T>,
        initial: Iterable<T> = emptySet(),
        private val onActive: () -> Unit = {},
        private val onInactive: () -> Unit = {}
) {
    companion object {
        private const val TAG = "Activation"

        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        var DEBUG = false
    }

    // Copied into new sets, so duplicates collapse and the caller's iterables are not changed.
    private val required = required.toMutableSet()
    private val activations = initial.toMutableSet()

    /**
     * Synchronized activation block.
     */
    @Synchronized private fun evaluateActivations(
        onNewlyActive: () -> Unit = {},
        onNewlyInactive: () -> Unit = {},
        block: () -> Unit
    ): Boolean {
        // State is compared before and after the block so callbacks fire only on a transition.
        // Activating an already active key returns false.
        val oldIsActive = isFullyActivated()
        block()
        val newIsActive = isFullyActivated()

        if (newIsActive == oldIsActive) {
            if (DEBUG) Log.v(TAG, "No change: $this")
            return false
        }

        if (DEBUG) Log.d(TAG, "Activation changed: $this")

        // The constructor callback runs before the per-call block.
        if (newIsActive) {
            onActive()
            onNewlyActive()
        } else {
            onInactive()
            onNewlyInactive()
        }
        return true
    }

    /**
     * Activate the specified event.
     * @param type The event to activate
     * @param block a lambda that will be invoked when [isFullyActivated] transitions from
     * false to true.
     */
    @JvmOverloads
    fun activate(type: T, block: () -> Unit = {}): Boolean {
        return evaluateActivations(onNewlyActive = block) {
            activations.add(type)
        }
    }

    /**
     * Deactivate the specified event.
     * @param type The event to deactivate
     * @param block a lambda that will be invoked when [isFullyActivated] transitions from
     * true to false.
     */
    @JvmOverloads
    fun deactivate(type: T, block: () -> Unit = {}): Boolean {
        return evaluateActivations(onNewlyInactive = block) {
            activations.remove(type)
        }
    }

    /**
     * Add the specified event as being required for the [Activation] to be
     * considered [isFullyActivated]
     */
    fun addRequired(type: T): Boolean {
        // Adding a requirement that is not activated can turn an active instance inactive and fire
        // onInactive.
        return evaluateActivations {
            required.add(type)
        }
    }

    /**
     * Remove the specified event as being required for the [Activation] to be
     * considered [isFullyActivated]
     */
    fun removeRequired(type: T): Boolean {
        return evaluateActivations {
            required.remove(type)
        }
    }

    /**
     * Check if we have the specified event.
     */
    fun has(type: T): Boolean {
        return activations.contains(type)
    }

    /**
     * [Activation] is only considered activated if all of the specified requirements have been met.
     */
    fun isFullyActivated() = activations.containsAll(required)

    fun requires(type: T): Boolean {
        return required.contains(type)
    }

    // True when the key is activated or not required at all.
    fun satisfied(type: T): Boolean {
        return has(type) || !requires(type)
    }

    /**
     * Activate or deactivate the specified activation.
     */
    fun setActivation(type: T, active: Boolean) = if (active) activate(type) else deactivate(type)

    override fun toString(): String {
        return "Activation@${System.identityHashCode(this).toString(16)}(" +
                "isActive=${isFullyActivated()}, " +
                "missing=${(required - activations)}, " +
                "required=$required, " +
                "activated=$activations)"
    }
}
