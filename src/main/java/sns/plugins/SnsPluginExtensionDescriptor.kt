/*
 * Identifies an extension type by its Class for plugin and registry lookups.
 */
package sns.plugins

open class SnsPluginExtensionDescriptor<T : SnsPluginExtension>(
        val extensionClass: Class<T>
)
