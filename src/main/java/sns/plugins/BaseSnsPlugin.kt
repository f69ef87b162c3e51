/*
 * Gives plugins a ready-made SnsPlugin whose extension lookups all go to one ExtensionsRegistry,
 * which subclasses fill through the protected register methods with an instance, a lazy
 * initializer or a javax.inject Provider.
 */
package sns.plugins

import javax.inject.Provider
import sns.plugins.internal.ExtensionsRegistry
import sns.plugins.internal.MultiExtensionsRegistry

abstract class BaseSnsPlugin(private val extensions: ExtensionsRegistry) : SnsPlugin {

    /**
     * Without an argument, each plugin gets its own new MultiExtensionsRegistry.
     */
    constructor() : this(MultiExtensionsRegistry())

    @Deprecated(
            message = "Use getExtensions() to allow returning multiple instances.",
            replaceWith = ReplaceWith("getExtensions(descriptor)")
    )
    /**
     * Returns only the first extension the registry holds for the descriptor, or null when it
     * holds none.
     */
    override fun <T : SnsPluginExtension> getExtension(descriptor: SnsPluginExtensionDescriptor<T>): T? =
            extensions.of(descriptor).firstOrNull()

    /**
     * Returns everything the registry holds for the descriptor, so several instances can come
     * back.
     */
    override fun <T : SnsPluginExtension> getExtensions(descriptor: SnsPluginExtensionDescriptor<T>): Collection<T> =
            extensions.of(descriptor)

    protected fun <T : SnsPluginExtension> registerExtension(
            descriptor: SnsPluginExtensionDescriptor<T>,
            instance: T
    ) {
        extensions.register(descriptor, instance)
    }

    protected fun <T : SnsPluginExtension> registerExtensionLazy(
            descriptor: SnsPluginExtensionDescriptor<T>,
            initializer: () -> T
    ) {
        extensions.register(descriptor, initializer)
    }

    protected fun <T : SnsPluginExtension> registerExtensionProvider(
            descriptor: SnsPluginExtensionDescriptor<T>,
            provider: Provider<T>
    ) {
        extensions.register(descriptor, provider)
    }
}
