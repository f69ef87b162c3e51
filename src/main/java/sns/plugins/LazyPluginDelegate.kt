package sns.plugins

/**
 * Delegate that delays plugin creation until one of its extensions is requested.
 */
internal class LazyPluginDelegate(private val delegate: Lazy<SnsPlugin>) : SnsPlugin {

    /**
     * The first call to either method builds the wrapped plugin. Kotlin's default lazy is
     * synchronized, so the provider runs at most once.
     */
    override fun <T : SnsPluginExtension> getExtension(descriptor: SnsPluginExtensionDescriptor<T>): T? =
            delegate.value.getExtension(descriptor)

    override fun <T : SnsPluginExtension> getExtensions(descriptor: SnsPluginExtensionDescriptor<T>): Collection<T> =
            delegate.value.getExtensions(descriptor)
}
