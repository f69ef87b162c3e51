/*
 * Plugin extension point for a streamer profile navigator. from queries the context's plugin
 * registry under Descriptor and uses the first extension's navigator, returning null if no plugin
 * registers one.
 */
package sns.live.navigator

import android.content.Context

import sns.plugins.SnsPluginExtension
import sns.plugins.SnsPluginExtensionDescriptor
import sns.plugins.requirePluginRegistry

abstract class SnsStreamerProfileNavigatorExtension : SnsPluginExtension {
    object Descriptor :
        SnsPluginExtensionDescriptor<SnsStreamerProfileNavigatorExtension>(SnsStreamerProfileNavigatorExtension::class.java)

    abstract fun navigator(): SnsStreamerProfileNavigator

    companion object {

        fun from(context: Context): SnsStreamerProfileNavigator? {
            return context.requirePluginRegistry().getExtensions(Descriptor).firstOrNull()?.navigator()
        }
    }
}
