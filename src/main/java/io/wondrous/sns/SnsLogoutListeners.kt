/*
 * Holds a fixed group of logout listeners and fans one logout call out to each of them in
 * collection order. New listeners are added by building a fresh group.
 */
package io.wondrous.sns

import kotlin.jvm.JvmField

import sns.plugins.SnsPluginExtension
import sns.plugins.SnsPluginExtensionDescriptor

class SnsLogoutListeners(private val listeners: Collection<OnLogoutListener>) {
    constructor(vararg listeners: OnLogoutListener) : this(listeners.asList())

    /**
     * Returns a new instance with the extra listeners after the existing ones, and leaves this
     * instance unchanged. Duplicates are kept, so such a listener is called twice.
     */
    fun append(vararg listeners: OnLogoutListener) = SnsLogoutListeners(this.listeners + listeners)

    fun logout() {
        listeners.forEach { it.logout() }
    }

    interface OnLogoutListener : SnsPluginExtension {
        companion object {
            @JvmField
            val Descriptor = SnsPluginExtensionDescriptor(OnLogoutListener::class.java)
        }

        fun logout()
    }
}
