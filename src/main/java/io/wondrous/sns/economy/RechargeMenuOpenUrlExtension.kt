/*
 * Defines a plugin extension through which the recharge menu asks the host to open a URL.
 * registerExtension wraps an implementation in a one-extension plugin keyed by Descriptor and
 * registers it on the fragment's context, passing the fragment along.
 */
package io.wondrous.sns.economy

import androidx.fragment.app.Fragment
import sns.plugins.SnsPluginExtension
import sns.plugins.SnsPluginExtensionDescriptor
import sns.plugins.registerPlugin
import sns.plugins.internal.SnsPluginBuilder

interface RechargeMenuOpenUrlExtension : SnsPluginExtension {
    companion object {
        fun registerExtension(extension: RechargeMenuOpenUrlExtension, fragment: Fragment) {
            val plugin = SnsPluginBuilder()
                .addExtension(Descriptor, extension)
                .build()

            val appContext = fragment.requireContext()
            appContext.registerPlugin(plugin, fragment)
        }
    }

    object Descriptor : SnsPluginExtensionDescriptor<RechargeMenuOpenUrlExtension>(
        RechargeMenuOpenUrlExtension::class.java
    )

    fun openUrl(url: String)
}
