/*
 * Exposes an intro navigator as a plugin extension, which from() looks up in the context's plugin
 * registry keyed by Descriptor.
 */
package sns.live.subs.nav

import android.content.Context

import sns.plugins.SnsPluginExtension
import sns.plugins.SnsPluginExtensionDescriptor
import sns.plugins.requirePluginRegistry

/**
 * As a fun interface, an implementation can be a lambda that returns the navigator.
 */
fun interface SnsStreamerSubscriptionIntroNavigatorExtension : SnsPluginExtension {
    fun navigator(): SnsStreamerSubscriptionIntroNavigator?

    object Descriptor :
        SnsPluginExtensionDescriptor<SnsStreamerSubscriptionIntroNavigatorExtension>(
            SnsStreamerSubscriptionIntroNavigatorExtension::class.java
        )

    companion object {
        fun from(context: Context): SnsStreamerSubscriptionIntroNavigator? {
            // Takes the first matching extension only, so registration order decides which
            // navigator is used, and the result is null if none is found.
            return context.requirePluginRegistry()
                .getExtensions(Descriptor).firstOrNull()?.navigator()
        }
    }
}
