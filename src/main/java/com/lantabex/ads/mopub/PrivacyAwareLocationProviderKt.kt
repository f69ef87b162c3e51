/*
 * Adds an extension that wraps a provider in PrivacyAwareLocationProvider, which checks
 * AdsPrivacyManager with the given vendorId.
 */
@file:JvmName("PrivacyAwareLocationProviderKt")

package com.lantabex.ads.mopub

import com.mopub.common.privacy.AdsPrivacyManager

public fun MopubTmgAdFetcher.LocationProvider.withPrivacy(vendorId: Int = 15): MopubTmgAdFetcher.LocationProvider =
    PrivacyAwareLocationProvider(this) { AdsPrivacyManager.canShareUserData(vendorId) }
