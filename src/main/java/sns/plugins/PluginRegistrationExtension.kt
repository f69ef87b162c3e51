/*
 * Lets an extension hear when plugins join or leave an SnsPluginRegistry; both callbacks do
 * nothing unless overridden, and Descriptor is their lookup key.
 */
package sns.plugins

import kotlin.jvm.JvmField
import sns.experimental.SnsInternal

/**
 * Handy extension that reacts to plugin registration.
 */
@SnsInternal
interface PluginRegistrationExtension : SnsPluginExtension {

    fun onRegistered(plugin: SnsPlugin) = Unit

    fun onUnregistered(plugin: SnsPlugin) = Unit

    companion object {
        @JvmField
        val Descriptor = SnsPluginExtensionDescriptor(PluginRegistrationExtension::class.java)
    }
}
