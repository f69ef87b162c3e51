/*
 * Keeps an ordered provider list per descriptor, so one descriptor can resolve to several
 * extensions; every register overload ends in the Provider one, which appends, and of resolves
 * each stored provider on each call.
 */
package sns.plugins.internal

import javax.inject.Provider
import sns.plugins.SnsPluginExtension
import sns.plugins.SnsPluginExtensionDescriptor

internal class MultiExtensionsRegistry : ExtensionsRegistry {

    private val extensions: MutableMap<SnsPluginExtensionDescriptor<out SnsPluginExtension>, MutableCollection<Provider<out SnsPluginExtension>>> = mutableMapOf()

    private fun <T : SnsPluginExtension> get(descriptor: SnsPluginExtensionDescriptor<T>, provider: Provider<out SnsPluginExtension>): T {
        // Throws if the provider yields null or an object that is not of the descriptor's
        // extension class.
        return descriptor.extensionClass.cast(provider.get())!!
    }

    override fun <T : SnsPluginExtension> of(descriptor: SnsPluginExtensionDescriptor<T>): Collection<T> {
        // Unknown descriptors give an empty list; a provider registered twice is returned twice.
        return extensions[descriptor]
                ?.map { get(descriptor, it) }
                .orEmpty()
    }

    override fun <T : SnsPluginExtension> register(descriptor: SnsPluginExtensionDescriptor<T>, provider: Provider<T>): ExtensionsRegistry {
        val list = extensions.getOrPut(descriptor) {
            ArrayList()
        }
        list.add(provider)
        return this
    }

    override fun <T : SnsPluginExtension> register(descriptor: SnsPluginExtensionDescriptor<T>, instance: T): ExtensionsRegistry {
        return register(descriptor, Provider { instance })
    }

    override fun <T : SnsPluginExtension> register(descriptor: SnsPluginExtensionDescriptor<T>, initializer: () -> T): ExtensionsRegistry {
        // The initializer runs once, at the first query, and later queries reuse its value.
        val lazy by lazy(initializer)
        return register(descriptor, Provider { lazy })
    }
}
