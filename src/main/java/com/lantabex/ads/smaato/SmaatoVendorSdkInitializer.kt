/*
 * Runs under androidx.startup with no prerequisite initializers, creates the Smaato vendor
 * properties, mounts them in the shared plugin registry and returns them.
 */
package com.lantabex.ads.smaato

import android.content.Context
import androidx.annotation.Keep
import com.lantabex.ads.mediator.traits.VendorSdkProperties
import com.lantabex.ads.plugin.PluginsRegistry
import androidx.startup.Initializer

@Keep
class SmaatoVendorSdkInitializer : Initializer<VendorSdkProperties> {

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun create(context: Context): VendorSdkProperties {
        val properties = SmaatoVendorSdkProperties()
        PluginsRegistry.singleton.mountPlugin(properties)
        return properties
    }
}
