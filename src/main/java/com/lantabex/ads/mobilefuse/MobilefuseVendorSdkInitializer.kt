/*
 * Runs at app startup through androidx.startup, building the MobileFuse properties object and
 * mounting it in the shared plugin registry before returning it.
 */
package com.lantabex.ads.mobilefuse

import android.content.Context

import androidx.annotation.Keep

import com.lantabex.ads.mediator.traits.VendorSdkProperties
import com.lantabex.ads.plugin.PluginsRegistry

import androidx.startup.Initializer

@Keep
class MobilefuseVendorSdkInitializer : Initializer<VendorSdkProperties> {
    /**
     * No other initializer has to run before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    override fun create(context: Context): VendorSdkProperties {
        val properties = MobilefuseVendorSdkProperties()
        PluginsRegistry.singleton.mountPlugin(properties)
        return properties
    }
}
