/*
 * Plugin extension point that supplies the VIP notification navigator, found through the context's
 * plugin registry by matching the Descriptor's class.
 */
package sns.vip.nav

import android.content.Context
import sns.plugins.SnsPluginExtension
import sns.plugins.SnsPluginExtensionDescriptor
import sns.plugins.requirePluginRegistry

abstract class SnsVipNotificationNavigatorExtension : SnsPluginExtension {

    abstract fun vipNotification(): SnsVipNotificationNavigator

    companion object {
        /**
         * Returns null when no extension is registered; when several are, only the first one's
         * navigator is used.
         */
        fun from(context: Context): SnsVipNotificationNavigator? =
            context.requirePluginRegistry()
                .getExtensions(Descriptor)
                .firstOrNull()
                ?.vipNotification()
    }

    object Descriptor : SnsPluginExtensionDescriptor<SnsVipNotificationNavigatorExtension>(
        SnsVipNotificationNavigatorExtension::class.java
    )
}
