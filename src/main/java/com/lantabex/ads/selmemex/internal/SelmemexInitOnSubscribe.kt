/*
 * Initializes the SDK only when personalized ads are allowed, the user is in the US and the stored
 * US privacy value has not opted out; in any other case it resets the SDK and fails. The SDK's
 * asynchronous init callback is bridged onto the Completable emitter.
 */
package com.lantabex.ads.selmemex.internal

import com.selmemex.ats.LRAtsManager
import com.selmemex.ats.model.LRAtsConfiguration
import com.lantabex.ads.selmemex.config.SelmemexConfig
import com.lantabex.ads.privacy.IabUsPrivacyStorage
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

internal class SelmemexInitOnSubscribe(
    private val config: SelmemexConfig,
    private val personalizedAdsAllowed: Boolean,
    private val isUserInUS: Boolean,
    private val iabUsPrivacyStorage: IabUsPrivacyStorage
) : CompletableOnSubscribe {

    override fun subscribe(emitter: CompletableEmitter) {
        // A null optOut counts as not opted out, since only an explicit true blocks
        // initialization.
        if (personalizedAdsAllowed && isUserInUS && iabUsPrivacyStorage.get().optOut != true) {
            LRAtsManager.hasConsentForNoLegislation = true

            val configuration = LRAtsConfiguration(
                config.configurationId,
                config.testMode,
                false,
                config.apiKey
            )

            // Each callback sends one terminal event: success completes, and anything else errors
            // with the SDK's error text.
            LRAtsManager.initialize(configuration) { success, error ->
                if (success) {
                    emitter.onComplete()
                } else {
                    emitter.onError(Throwable("Selmemex init error: $error"))
                }
            }
        } else {
            LRAtsManager.resetSdk()
            // The error message records all three inputs, with the privacy state given as its US
            // consent string.
            emitter.onError(Throwable("Failed to init selmemex: US: $isUserInUS, personalizedAds: $personalizedAdsAllowed, usConsent: ${iabUsPrivacyStorage.get().asUsConsentString}"))
        }
    }
}
