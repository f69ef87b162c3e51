/*
 * HyBid vendor properties, reported as network "pubnative"; envelopes are ignored.
 */
package com.lantabex.ads.hybid

import android.location.Location
import com.lantabex.ads.mediator.traits.VendorSdkProperties
import net.pubnative.lite.sdk.HyBid

class HybidVendorSdkProperties: VendorSdkProperties {

    override fun updateLocation(personalizedAdsAllowed: Boolean, isLocationEnabled: Boolean?, location: Location?) {
        // Enabled only when personalized ads are allowed and isLocationEnabled is true; null
        // counts as false, and location is unused.
        HyBid.setLocationTrackingEnabled(personalizedAdsAllowed && isLocationEnabled == true)
    }

    override fun addSelmemexEnvelope(envelope: String) { /* No-op */ }

    override fun getNetworkName(): String = "pubnative"
}
