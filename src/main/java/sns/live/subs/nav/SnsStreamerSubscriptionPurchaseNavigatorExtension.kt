/*
 * Exposes a purchase navigator as a plugin extension, which from() looks up in the context's
 * plugin registry keyed by Descriptor.
 */
package sns.live.subs.nav

import android.content.Context

import sns.plugins.SnsPluginExtension
import sns.plugins.SnsPluginExtensionDescriptor
import sns.plugins.requirePluginRegistry

fun interface SnsStreamerSubscriptionPurchaseNavigatorExtension : SnsPluginExtension {
    /**
     * This is nullable, so an extension that is present may still provide no navigator, and from()
     * then returns null.
     */
    fun navigator(): SnsStreamerSubscriptionPurchaseNavigator?

    object Descriptor :
        SnsPluginExtensionDescriptor<SnsStreamerSubscriptionPurchaseNavigatorExtension>(
            SnsStreamerSubscriptionPurchaseNavigatorExtension::class.java
        )

    companion object {
        fun from(context: Context): SnsStreamerSubscriptionPurchaseNavigator? {
            // Later extensions are ignored even when the first returns null, and an empty registry
            // result also gives null.
            return context.requirePluginRegistry()
                .getExtensions(Descriptor).firstOrNull()?.navigator()
        }
    }
}
