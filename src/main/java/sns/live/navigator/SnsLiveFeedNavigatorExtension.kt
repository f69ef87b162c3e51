/*
 * Extension point for plugins that supply a live feed navigator. from asks the context's plugin
 * registry for extensions under Descriptor, uses the first one's navigator, and returns null when
 * none is registered.
 */
package sns.live.navigator

import android.content.Context

import sns.plugins.SnsPluginExtension
import sns.plugins.SnsPluginExtensionDescriptor
import sns.plugins.requirePluginRegistry

abstract class SnsLiveFeedNavigatorExtension : SnsPluginExtension {
    object Descriptor : SnsPluginExtensionDescriptor<SnsLiveFeedNavigatorExtension>(SnsLiveFeedNavigatorExtension::class.java)

    abstract fun navigator(): SnsLiveFeedNavigator

    companion object {

        fun from(context: Context): SnsLiveFeedNavigator? {
            return context.requirePluginRegistry().getExtensions(Descriptor).firstOrNull()?.navigator()
        }
    }
}
