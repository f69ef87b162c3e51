/*
 * An androidx.startup initializer with no dependencies that builds the HyBid vendor properties,
 * mounts them in the shared plugin registry and returns that same instance as its result.
 */
package com.lantabex.ads.hybid

import android.content.Context
import androidx.annotation.Keep
import com.lantabex.ads.mediator.traits.VendorSdkProperties
import com.lantabex.ads.plugin.PluginsRegistry
import androidx.startup.Initializer

@Keep
class HybidVendorSdkInitializer: Initializer<VendorSdkProperties> {

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun create(context: Context): VendorSdkProperties {
        val hybidVendorSdkProperties = HybidVendorSdkProperties()
        PluginsRegistry.singleton.mountPlugin(hybidVendorSdkProperties)
        return hybidVendorSdkProperties
    }
}
