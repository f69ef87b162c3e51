/*
 * Exposes a tools navigator as a plugin extension, and from() resolves it through the context's
 * plugin registry with Descriptor as the key.
 */
package sns.live.subs.nav

import android.content.Context

import sns.plugins.SnsPluginExtension
import sns.plugins.SnsPluginExtensionDescriptor
import sns.plugins.requirePluginRegistry

fun interface SnsStreamerSubscriptionToolsNavigatorExtension : SnsPluginExtension {
    /**
     * As a fun interface, this can be implemented with a lambda, and a null return means no
     * navigator.
     */
    fun navigator(): SnsStreamerSubscriptionToolsNavigator?

    object Descriptor :
        SnsPluginExtensionDescriptor<SnsStreamerSubscriptionToolsNavigatorExtension>(
            SnsStreamerSubscriptionToolsNavigatorExtension::class.java
        )

    companion object {
        fun from(context: Context): SnsStreamerSubscriptionToolsNavigator? {
            // Only the first extension is asked, so the result is null when none is registered or
            // it supplies no navigator.
            return context.requirePluginRegistry()
                .getExtensions(Descriptor).firstOrNull()?.navigator()
        }
    }
}
