package sns.plugins

/**
 * Plugged in into Sns lifecycle and allows custom modules to add behavior to general purpose sns lib.
 *
 * Each plugin can add any number of extension modules
 * for which it can opt in into sns lifecycle to modify default behaviour.
 *
 * At a minimum a plugin must implement [getExtension] method which returns one of its extensions by type.
 */
interface SnsPlugin {

    @Deprecated(
            message = "Use getExtensions() to allow returning multiple instances.",
            replaceWith = ReplaceWith("getExtensions(descriptor)")
    )
    /**
     * A plugin that implements only this yields at most one extension per descriptor.
     */
    fun <T : SnsPluginExtension> getExtension(descriptor: SnsPluginExtensionDescriptor<T>): T?

    fun <T : SnsPluginExtension> getExtensions(descriptor: SnsPluginExtensionDescriptor<T>): Collection<T> =
            // Backward compatibility.
            listOfNotNull(getExtension(descriptor))
}
