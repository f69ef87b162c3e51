/*
 * Wraps a group of lifecycle owners in one owner backed by CompositeLifecycle, and gives a plus
 * operator that builds such groups.
 */
package io.wondrous.sns.androidx.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class CompositeLifecycleOwner(
        private vararg val others: LifecycleOwner
) : LifecycleOwner {
    private val registry by lazy { CompositeLifecycle(this, *others) }

    override val lifecycle: Lifecycle = registry

    /**
     * Nested composites are flattened into one list of owners rather than wrapped again.
     */
    operator fun plus(other: LifecycleOwner): LifecycleOwner = if (other is CompositeLifecycleOwner) {
        CompositeLifecycleOwner(*others, *other.others)
    } else {
        CompositeLifecycleOwner(*others, other)
    }
}

operator fun LifecycleOwner.plus(other: LifecycleOwner): LifecycleOwner = when {
    this is CompositeLifecycleOwner -> plus(other)
    // The order of the owners changes here, but the minimum state does not depend on order.
    other is CompositeLifecycleOwner -> other.plus(this)
    else -> CompositeLifecycleOwner(this, other)
}
