package com.lantabex.ads.smaato

import android.content.Context
import androidx.annotation.Keep
import com.lantabex.ads.mediator.traits.VendorSdkProperties
import com.lantabex.ads.plugin.PluginsRegistry
import unnamed.SnsInitializer

@Keep
class SmaatoVendorSdkInitializer : SnsInitializer {

    /**
     * Declares no initializers that must run before this one.
     */
    override fun dependencies(): List<Class<out SnsInitializer>> = emptyList()

    override fun create(context: Context): VendorSdkProperties {
        val properties = SmaatoVendorSdkProperties()
        // Mounted before returning, so the registry and the caller hold the same instance.
        PluginsRegistry.singleton.mountPlugin(properties)
        return properties
    }
}
