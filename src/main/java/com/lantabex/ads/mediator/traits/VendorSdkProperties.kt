package com.lantabex.ads.mediator.traits

import android.location.Location
import com.lantabex.ads.plugin.AdPlugin

/**
 * Plugin through which a mediator hands user data to an ad network's SDK that it loads through
 * (location permission and value, identity envelopes).
 */
interface VendorSdkProperties : AdPlugin {

    /** The network's name, as used in bidding and identity configuration. */
    fun getNetworkName(): String?

    /**
     * Applies the location: it may be used only when [personalizedAdsAllowed] and
     * [isLocationEnabled] is true.
     */
    fun updateLocation(personalizedAdsAllowed: Boolean, isLocationEnabled: Boolean?, location: Location?)

    /** Gives the network the user's identity envelope. */
    fun addSelmemexEnvelope(envelope: String)
}
