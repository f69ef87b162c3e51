/*
 * Plugin extension type whose implementations supply a challenges navigator. Descriptor is its key
 * in the plugin registry, and from() returns the first registered extension's navigator, or null
 * when none is registered.
 */
package sns.challenges.nav

import android.content.Context
import sns.plugins.SnsPluginExtension
import sns.plugins.SnsPluginExtensionDescriptor
import sns.plugins.requirePluginRegistry

abstract class SnsChallengesNavigatorExtension : SnsPluginExtension {

    abstract fun navigator(): SnsChallengesNavigator

    object Descriptor : SnsPluginExtensionDescriptor<SnsChallengesNavigatorExtension>(SnsChallengesNavigatorExtension::class.java)

    companion object {
        fun from(context: Context): SnsChallengesNavigator? {
            return context.requirePluginRegistry()
                .getExtensions(Descriptor).firstOrNull()?.navigator()
        }
    }
}
