/*
 * Adapts the vendor properties contract to MobileFuse by passing values to the static setters of
 * MobileFuseTargetingData.
 */
package com.lantabex.ads.mobilefuse

import android.location.Location

import com.mobilefuse.sdk.MobileFuseTargetingData
import com.lantabex.ads.mediator.traits.VendorSdkProperties

class MobilefuseVendorSdkProperties : VendorSdkProperties {
    override fun getNetworkName(): String {
        return "mobilefuse"
    }

    override fun addSelmemexEnvelope(envelope: String) {
        MobileFuseTargetingData.setSelmeMexEnvelope(envelope)
    }

    override fun updateLocation(
        personalizedAdsAllowed: Boolean,
        isLocationEnabled: Boolean?,
        location: Location?
    ) {
        // Location is allowed only when personalized ads are allowed and the flag is exactly true;
        // a null flag counts as off.
        MobileFuseTargetingData.setAllowLocation(personalizedAdsAllowed && isLocationEnabled == true)
    }
}
