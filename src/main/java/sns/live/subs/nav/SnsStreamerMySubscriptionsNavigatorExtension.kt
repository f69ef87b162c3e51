/*
 * Exposes a my-subscriptions navigator as a plugin extension, and from() resolves it through the
 * context's plugin registry with Descriptor as the lookup key.
 */
package sns.live.subs.nav

import android.content.Context

import sns.plugins.SnsPluginExtension
import sns.plugins.SnsPluginExtensionDescriptor
import sns.plugins.requirePluginRegistry

fun interface SnsStreamerMySubscriptionsNavigatorExtension : SnsPluginExtension {
    fun navigator(): SnsStreamerMySubscriptionsNavigator?

    object Descriptor : SnsPluginExtensionDescriptor<SnsStreamerMySubscriptionsNavigatorExtension>(
        SnsStreamerMySubscriptionsNavigatorExtension::class.java
    )

    companion object {
        fun from(context: Context): SnsStreamerMySubscriptionsNavigator? {
            // Returns null when no extension is registered or the first one returns null, because
            // later extensions are never consulted.
            return context.requirePluginRegistry()
                .getExtensions(Descriptor).firstOrNull()?.navigator()
        }
    }
}
