/*
 * Holds registered plugins and gathers one extension type from all of them in priority order,
 * notifying PluginRegistrationExtension listeners of each registration and removal.
 */
package sns.plugins

class SnsPluginRegistry {

    // LinkedHashSet keeps the registration order for iteration.
    private val plugins: MutableSet<SnsPlugin> = LinkedHashSet()

    fun <T : SnsPluginExtension> getExtensions(descriptor: SnsPluginExtensionDescriptor<T>): Collection<T> =
            mutableListOf<T>().also { list ->
                // Plugins with higher priority come later.
                for (plugin in plugins.sortedWith(byPriority)) {
                    @Suppress("DEPRECATION")
                    list += plugin.getExtensions(descriptor)
                }
            }

    fun registerPlugin(plugin: SnsPlugin) {
        plugins.add(plugin)
        // Runs after the add, so the new plugin's own listeners also see its registration.
        withExtensions(PluginRegistrationExtension.Descriptor) { it.onRegistered(plugin) }
    }

    fun unregisterPlugin(plugin: SnsPlugin) {
        // Listeners are collected before removal, so the removed plugin's own listeners still hear
        // of it.
        val extensions = getExtensions(PluginRegistrationExtension.Descriptor)
        plugins.remove(plugin)
        for (extension in extensions) {
            extension.onUnregistered(plugin)
        }
    }
}
