/*
 * Fans each config lookup event out to every registered callback, in the order they were added.
 * Callbacks can be added or removed at any time through the chainable add and remove.
 */
package io.wondrous.sns.data.config

import java.util.concurrent.CopyOnWriteArrayList

class CompositeConfigContainerCallbacks : ConfigContainer.Callbacks {

    /**
     * Copy-on-write lets add or remove run during dispatch; each forEach walks a snapshot, so such
     * changes affect only later events.
     */
    private val callbacks = CopyOnWriteArrayList<ConfigContainer.Callbacks>()

    override fun onHit(name: String, value: Any?) {
        callbacks.forEach { it.onHit(name, value) }
    }

    override fun onMiss(name: String, defValue: Any?) {
        callbacks.forEach { it.onMiss(name, defValue) }
    }

    override fun onUnexpected(name: String, reconciledValue: Any?, actualValue: Any?, comment: String) {
        callbacks.forEach { it.onUnexpected(name, reconciledValue, actualValue, comment) }
    }

    fun add(callback: ConfigContainer.Callbacks): CompositeConfigContainerCallbacks = apply {
        callbacks.add(callback)
    }

    fun remove(callback: ConfigContainer.Callbacks): CompositeConfigContainerCallbacks = apply {
        callbacks.remove(callback)
    }
}
