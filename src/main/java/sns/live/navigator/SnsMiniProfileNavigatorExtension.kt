/*
 * Plugin extension point for a mini profile navigator. from looks up extensions registered under
 * Descriptor in the context's plugin registry, takes the first one's navigator, and yields null
 * when none exists.
 */
package sns.live.navigator

import android.content.Context

import sns.plugins.SnsPluginExtension
import sns.plugins.SnsPluginExtensionDescriptor
import sns.plugins.requirePluginRegistry

abstract class SnsMiniProfileNavigatorExtension : SnsPluginExtension {
    object Descriptor : SnsPluginExtensionDescriptor<SnsMiniProfileNavigatorExtension>(SnsMiniProfileNavigatorExtension::class.java)

    abstract fun navigator(): SnsMiniProfileNavigator

    companion object {

        fun from(context: Context): SnsMiniProfileNavigator? {
            return context.requirePluginRegistry().getExtensions(Descriptor).firstOrNull()?.navigator()
        }
    }
}
