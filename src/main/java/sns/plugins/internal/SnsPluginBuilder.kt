/*
 * Collects extensions into a multi-value registry and wraps that registry in a plugin whose
 * lookups read it live. Each add method forwards to one register overload and returns the builder
 * for chaining.
 */
package sns.plugins.internal

import javax.inject.Provider
import sns.plugins.SnsPlugin
import sns.plugins.SnsPluginExtension
import sns.plugins.SnsPluginExtensionDescriptor

/**
 * Builder for an [SnsPlugin] that can hold several extensions per descriptor.
 */
internal class SnsPluginBuilder {
    private val extensions: ExtensionsRegistry = MultiExtensionsRegistry()

    fun <T: SnsPluginExtension> addExtension(descriptor: SnsPluginExtensionDescriptor<T>,
                                             extension: T): SnsPluginBuilder {
        extensions.register(descriptor, extension)
        return this
    }

    fun <T: SnsPluginExtension> addExtensionLazy(descriptor: SnsPluginExtensionDescriptor<T>,
                                             initializer: () -> T): SnsPluginBuilder {
        extensions.register(descriptor, initializer)
        return this
    }

    fun <T: SnsPluginExtension> addExtensionProvider(descriptor: SnsPluginExtensionDescriptor<T>,
                                                     extensionProvider: Provider<T>): SnsPluginBuilder {
        extensions.register(descriptor, extensionProvider)
        return this
    }

    fun build(): SnsPlugin {
        // The plugin holds this same registry, not a copy, so extensions added after build also
        // show up in it, and every plugin built here shares it.
        return SnsMultiExtensionPlugin(extensions)
    }

    private class SnsMultiExtensionPlugin(private val extensions: ExtensionsRegistry): SnsPlugin {

        @Deprecated("Use getExtensions() to allow returning multiple instances.", ReplaceWith("getExtensions(descriptor)"))
        override fun <T : SnsPluginExtension> getExtension(descriptor: SnsPluginExtensionDescriptor<T>): T? {
            // Returns the first extension registered for the descriptor, or null when there is
            // none.
            return extensions.of(descriptor).firstOrNull()
        }

        override fun <T : SnsPluginExtension> getExtensions(descriptor: SnsPluginExtensionDescriptor<T>): Collection<T> {
            return extensions.of(descriptor)
        }
    }
}
