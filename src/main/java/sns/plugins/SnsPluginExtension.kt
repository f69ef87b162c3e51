package sns.plugins

/**
 * Marker of the extension points a [SnsPlugin] can fill; each extension type has its own
 * [SnsPluginExtensionDescriptor] by which it is registered and looked up.
 */
interface SnsPluginExtension
