/*
 * Maps the server configuration's CCPA opt-out flag to a consent state for any vendor id. Opted
 * out gives NO_CONSENT, not opted out gives CONSENT, and a missing flag gives UNKNOWN. Each
 * configuration emission yields one state, and vendorId is not used.
 */
package com.belranix.android.activityfeatures.adwhirl

import com.belranix.android.connector.serverconfiguration.ServerConfiguration
import com.lantabex.ads.privacy.PrivacyConsentState
import com.lantabex.ads.privacy.PrivacyConsentStorage

import io.reactivex.Observable

import unnamed.ServerConfigurationRepository

class BelranixCcpaConsentStorage(private val serverConfiguration: ServerConfigurationRepository) : PrivacyConsentStorage {
    override fun consentState(vendorId: Int): Observable<PrivacyConsentState> {
        return serverConfiguration.configuration()
            .map { it: ServerConfiguration ->
                when (it.isCcpaOptOut()) {
                    true -> PrivacyConsentState.NO_CONSENT
                    false -> PrivacyConsentState.CONSENT
                    null -> PrivacyConsentState.UNKNOWN
                }
            }
    }
}
