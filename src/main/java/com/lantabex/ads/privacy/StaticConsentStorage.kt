package com.lantabex.ads.privacy

import unnamed.ou8

internal class StaticConsentStorage(value: PrivacyConsentState) : PrivacyConsentStorage {
    private val staticState: ou8<PrivacyConsentState> = ou8.just(value)

    /**
     * vendorId is ignored; every vendor sees the same fixed state.
     */
    override fun consentState(vendorId: Int): ou8<PrivacyConsentState> {
        return staticState
    }

}
