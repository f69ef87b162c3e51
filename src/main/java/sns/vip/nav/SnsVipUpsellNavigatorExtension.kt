/*
 * Plugin extension point that supplies the VIP upsell navigator, found through the context's
 * plugin registry by matching the Descriptor's class.
 */
package sns.vip.nav

import android.content.Context
import sns.plugins.SnsPluginExtension
import sns.plugins.SnsPluginExtensionDescriptor
import sns.plugins.requirePluginRegistry

abstract class SnsVipUpsellNavigatorExtension : SnsPluginExtension {

    abstract fun vipUpsell(): SnsVipUpsellNavigator

    companion object {
        /**
         * Returns null when no extension is registered; when several are, only the first one's
         * navigator is used.
         */
        fun from(context: Context): SnsVipUpsellNavigator? =
            context.requirePluginRegistry()
                .getExtensions(Descriptor)
                .firstOrNull()
                ?.vipUpsell()
    }

    object Descriptor : SnsPluginExtensionDescriptor<SnsVipUpsellNavigatorExtension>(
        SnsVipUpsellNavigatorExtension::class.java
    )
}
