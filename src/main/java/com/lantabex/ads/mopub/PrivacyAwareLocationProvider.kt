/*
 * Wraps another location provider and returns its last known location only while canShareUserData
 * returns true, and null otherwise. Both the deprecated method and the property check the
 * predicate again on every read. The default predicate asks AdsPrivacyManager with vendor id 15.
 */
package com.lantabex.ads.mopub

import android.location.Location

import com.mopub.common.privacy.AdsPrivacyManager
import com.lantabex.ads.data.LocationProvider

@Deprecated("Replace with DataUsagePolicy+LocationProvider")
class PrivacyAwareLocationProvider(
    private val delegate: MopubTmgAdFetcher.LocationProvider?,
    private val canShareUserData: () -> Boolean = { AdsPrivacyManager.canShareUserData(15) }
): MopubTmgAdFetcher.LocationProvider, LocationProvider {
    @Deprecated("Replace with .data.LocationProvider")
    override fun lastKnownLocation(): Location? =
        if (canShareUserData()) { delegate?.lastKnownLocation() } else { null }

    override val lastKnownLocation: Location?
        get() = (if (canShareUserData()) { delegate } else { null })?.lastKnownLocation
}
