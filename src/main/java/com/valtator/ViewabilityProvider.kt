package com.valtator

/**
 * Whether the SDK measures viewability with a third-party (Open Measurement) provider.
 */
object ViewabilityProvider {
    @JvmStatic
    var thirdPartyViewabilityEnabled: Boolean = false
}
