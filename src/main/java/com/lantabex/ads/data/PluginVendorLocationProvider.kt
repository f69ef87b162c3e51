/*
 * Forwards location lookups to the registry's single VendorLocationProvider plugin.
 */
package com.lantabex.ads.data

import com.lantabex.ads.plugin.PluginsRegistry
import io.reactivex.Single

internal class PluginVendorLocationProvider(private val plugins: PluginsRegistry) : VendorLocationProvider {
    /**
     * Zero or several matching plugins fall back to the no-op provider.
     */
    private val delegate: VendorLocationProvider
        get() = plugins.plugins().filterIsInstance(VendorLocationProvider::class.java).singleOrNull() ?: NoOpVendorLocationProvider

    /**
     * defer resolves the delegate again on each subscription.
     */
    override fun getLocationProvider(vendorId: Int): Single<LocationProvider> = Single.defer { delegate.getLocationProvider(vendorId) }
}
