@file:JvmName("SnsPluginRegistryKt")

package sns.plugins

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import io.wondrous.sns.services.AndroidServiceLocator
import sns.plugins.internal.LifecycleAwarePluginObserver

fun Context.requirePluginRegistry(): SnsPluginRegistry =
        AndroidServiceLocator.requireSnsLocator(this).requireService(SnsPluginRegistry::class.java)

/**
 * Registers a plugin that wants to perform some side effect on its creation.
 * Could be useful to register a broadcast receiver for instance.
 *
 * As a general rule you shouldn't call this function in your own code outside of application startup.
 *
 * We encourage you to provide your own initializer for this instead:
 * ```
 * @Deprecated("Just an example").
 * class MyPluginInitializer : SnsInitializer {
 *   override fun create(context: Context) {
 *     context.registerPlugin { MyPlugin() }
 *   }
 *   override fun dependencies(): List<Class<out SnsInitializer>> = emptyList()
 * }
 * ```
 */
fun Context.registerPlugin(pluginProvider: () -> SnsPlugin) {
    // The plugin is created inside the callback, not in this call, and it uses the registry
    // instance obtained from it.get().
    AndroidServiceLocator.requireSnsLocator(this)
            .whenServiceAdded(SnsPluginRegistry::class.java) { it.get().registerPlugin(pluginProvider()) }
}


/**
 * Registers a plugin that is instantiated on demand.
 */
fun Context.registerPluginLazy(pluginProvider: () -> SnsPlugin) {
    // The delegate is not a WithPriority, so this plugin always sorts at DEFAULT_PRIORITY, even if
    // the plugin it wraps declares its own priority.
    registerPlugin { LazyPluginDelegate(lazy(pluginProvider)) }
}

fun Context.unregisterPlugin(plugin: SnsPlugin) {
    requirePluginRegistry().unregisterPlugin(plugin)
}

/**
 * Executes given block with instance of each extension corresponding to requested [descriptor].
 * Sugar over:
 * ```
 * context.requirePluginRegistry().getExtensions(descriptor).forEach(block)
 * ```
 */
fun <T : SnsPluginExtension> SnsPluginRegistry.withExtensions(
        descriptor: SnsPluginExtensionDescriptor<T>,
        block: (T) -> Unit
) {
    getExtensions(descriptor).forEach(block)
}

/**
 * Provides automatic unregistration when hosting [LifecycleOwner] is completely destroyed.
 */
fun SnsPluginRegistry.registerPlugin(plugin: SnsPlugin, owner: LifecycleOwner) {
    // This call only adds the observer and does not register the plugin itself.
    owner.lifecycle.addObserver(LifecycleAwarePluginObserver(this, plugin))
}

fun Context.registerPlugin(plugin: SnsPlugin, owner: LifecycleOwner) {
    requirePluginRegistry().registerPlugin(plugin, owner)
}
