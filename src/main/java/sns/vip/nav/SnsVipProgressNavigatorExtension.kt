/*
 * Plugin extension point that supplies the VIP progress navigator, found through the context's
 * plugin registry by matching the Descriptor's class.
 */
package sns.vip.nav

import android.content.Context
import sns.plugins.SnsPluginExtension
import sns.plugins.SnsPluginExtensionDescriptor
import sns.plugins.requirePluginRegistry

abstract class SnsVipProgressNavigatorExtension : SnsPluginExtension {

    abstract fun vipProgress(): SnsVipProgressNavigator

    companion object {
        /**
         * Returns null when no extension is registered; when several are, only the first one's
         * navigator is used.
         */
        fun from(context: Context): SnsVipProgressNavigator? =
            context.requirePluginRegistry()
                .getExtensions(Descriptor)
                .firstOrNull()
                ?.vipProgress()
    }

    object Descriptor : SnsPluginExtensionDescriptor<SnsVipProgressNavigatorExtension>(
        SnsVipProgressNavigatorExtension::class.java
    )
}
