package io.wondrous.sns.data.model

import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty

abstract class Update<F : Enum<F>> {
    /**
     * Nothing here ever clears this, so a field stays marked once set.
     */
    internal val changedFields = mutableSetOf<F>()

    // Delegate that records the given field as changed whenever the property is assigned.
    protected fun <T> field(field: F): ReadWriteProperty<Any?, T?> {
        // Any assignment marks the field changed, even assigning null or the same value again.
        return Delegates.observable<T?>(null) { _, _, _ ->
            changedFields.add(field)
        }
    }

    val isChanged get() = changedFields.isNotEmpty()

    fun isSet(field: F) = changedFields.contains(field)
}
