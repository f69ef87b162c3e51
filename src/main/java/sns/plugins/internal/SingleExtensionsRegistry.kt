/*
 * Maps each registration onto a service locator keyed by the descriptor's extension class, so a
 * lookup returns at most one extension.
 */
package sns.plugins.internal

import io.wondrous.sns.services.SnsServiceLocator
import javax.inject.Provider
import sns.plugins.SnsPluginExtension
import sns.plugins.SnsPluginExtensionDescriptor

/**
 * Unless a locator is passed in, each registry gets its own new one.
 */
internal class SingleExtensionsRegistry(private val locator: SnsServiceLocator = SnsServiceLocator()) : ExtensionsRegistry {

    override fun <T : SnsPluginExtension> of(descriptor: SnsPluginExtensionDescriptor<T>): Collection<T> {
        // A null from findService becomes an empty list; a found service becomes a one-element
        // list.
        return locator.findService(descriptor.extensionClass)?.let { listOf(it) }.orEmpty()
    }

    override fun <T : SnsPluginExtension> register(descriptor: SnsPluginExtensionDescriptor<T>, provider: Provider<T>): ExtensionsRegistry {
        locator.registerServiceProvider(descriptor.extensionClass, provider)
        return this
    }

    override fun <T : SnsPluginExtension> register(descriptor: SnsPluginExtensionDescriptor<T>, instance: T): ExtensionsRegistry {
        locator.registerService(descriptor.extensionClass, instance)
        return this
    }

    override fun <T : SnsPluginExtension> register(descriptor: SnsPluginExtensionDescriptor<T>, initializer: () -> T): ExtensionsRegistry {
        locator.registerServiceLazy(descriptor.extensionClass, initializer)
        return this
    }
}
