/*
 * Exposes a subscription-cancel navigator as a plugin extension, and from() resolves it through
 * the context's plugin registry with Descriptor as the lookup key.
 */
package sns.live.subs.nav

import android.content.Context

import sns.plugins.SnsPluginExtension
import sns.plugins.SnsPluginExtensionDescriptor
import sns.plugins.requirePluginRegistry

fun interface SnsStreamerSubscriptionCancelNavigatorExtension : SnsPluginExtension {
    /**
     * This is nullable, so a registered extension can still decline to supply a navigator.
     */
    fun navigator(): SnsStreamerSubscriptionCancelNavigator?

    object Descriptor :
        SnsPluginExtensionDescriptor<SnsStreamerSubscriptionCancelNavigatorExtension>(
            SnsStreamerSubscriptionCancelNavigatorExtension::class.java
        )

    companion object {
        fun from(context: Context): SnsStreamerSubscriptionCancelNavigator? {
            // Only the first registered extension is used, and the result is null when there is
            // none or its navigator() yields null.
            return context.requirePluginRegistry()
                .getExtensions(Descriptor).firstOrNull()?.navigator()
        }
    }
}
