/*
 * Reports the network name and turns location updates into Smaato user info, sharing a location
 * only when personalized ads are allowed and location is explicitly enabled.
 */
package com.lantabex.ads.smaato

import android.location.Location
import com.smaato.sdk.core.LatLng
import com.smaato.sdk.core.ad.UserInfo
import com.lantabex.ads.mediator.traits.VendorSdkProperties

class SmaatoVendorSdkProperties: VendorSdkProperties {

    override fun getNetworkName(): String? {
        return "smaato"
    }

    private fun UserInfo.Builder.setLocation(location: Location?): UserInfo.Builder {
        return setLatLng(location?.let {
            LatLng(it.latitude, it.longitude, it.accuracy, it.time)
        })
    }

    override fun updateLocation(
        personalizedAdsAllowed: Boolean,
        isLocationEnabled: Boolean?,
        location: Location?
    ) {
        // A null isLocationEnabled counts as disabled, so any case other than both being true
        // clears the user data.
        if (personalizedAdsAllowed && isLocationEnabled == true) {
            val user = UserInfo.Builder().setLocation(location).build()
            SmaatoHelper.setUserInfo(user)
        } else {
            SmaatoHelper.setUserInfo(null)
        }
    }

    override fun addSelmemexEnvelope(envelope: String) {
      // Do Nothing
    }
}
