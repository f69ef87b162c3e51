/*
 * Supplies one fixed consent state for any vendor id by returning the same single-item Observable,
 * built once, on every call.
 */
package com.lantabex.ads.privacy

import io.reactivex.Observable

internal class StaticConsentStorage(value: PrivacyConsentState) : PrivacyConsentStorage {
    private val staticState: Observable<PrivacyConsentState> = Observable.just(value)

    override fun consentState(vendorId: Int): Observable<PrivacyConsentState> {
        return staticState
    }

}
