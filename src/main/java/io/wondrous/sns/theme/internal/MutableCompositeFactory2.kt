/*
 * Extends the composite with add, remove and clear on the same list that lookups read, so changes
 * affect later inflations. The private constructor shares one mutable copy with the superclass;
 * the Unit marker only sets its signature apart from the public one.
 */
package io.wondrous.sns.theme.internal

import android.view.LayoutInflater
import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
open class MutableCompositeFactory2 private constructor(
    private val factories: MutableList<LayoutInflater.Factory2>,
    @Suppress("UNUSED_PARAMETER") marker: Unit
) : CompositeFactory2(factories) {

    @JvmOverloads
    constructor(
        factories: List<LayoutInflater.Factory2> = emptyList()
    ) : this(factories.toMutableList(), Unit)

    fun addFactory(factory: LayoutInflater.Factory2): Boolean {
        // An equal factory already present is refused with false.
        return if (factories.contains(factory)) false
        else factories.add(factory)
    }

    fun clear() {
        factories.clear()
    }

    fun removeFactory(factory: LayoutInflater.Factory2): Boolean {
        return factories.remove(factory)
    }
}
