package sns.plugins.internal

import javax.inject.Provider
import sns.plugins.SnsPluginExtension
import sns.plugins.SnsPluginExtensionDescriptor

/**
 * Storage of a plugin's extensions, by descriptor. The register calls return the registry itself
 * so they can be chained.
 */
interface ExtensionsRegistry {

    fun <T : SnsPluginExtension> of(descriptor: SnsPluginExtensionDescriptor<T>): Collection<T>

    fun <T : SnsPluginExtension> register(descriptor: SnsPluginExtensionDescriptor<T>, provider: Provider<T>): ExtensionsRegistry

    fun <T : SnsPluginExtension> register(descriptor: SnsPluginExtensionDescriptor<T>, instance: T): ExtensionsRegistry

    fun <T : SnsPluginExtension> register(descriptor: SnsPluginExtensionDescriptor<T>, initializer: () -> T): ExtensionsRegistry
}
