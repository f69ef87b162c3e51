/*
 * Plugin extension point that supplies the VIP settings navigator, found through the context's
 * plugin registry by matching the Descriptor's class.
 */
package sns.vip.nav

import android.content.Context
import sns.plugins.SnsPluginExtension
import sns.plugins.SnsPluginExtensionDescriptor
import sns.plugins.requirePluginRegistry

abstract class SnsVipSettingsNavigatorExtension : SnsPluginExtension {

    abstract fun vipSettings(): SnsVipSettingsNavigator

    companion object {
        /**
         * Returns null when no extension is registered; when several are, only the first one's
         * navigator is used.
         */
        fun from(context: Context): SnsVipSettingsNavigator? =
            context.requirePluginRegistry()
                .getExtensions(Descriptor)
                .firstOrNull()
                ?.vipSettings()
    }

    object Descriptor : SnsPluginExtensionDescriptor<SnsVipSettingsNavigatorExtension>(
        SnsVipSettingsNavigatorExtension::class.java
    )
}
