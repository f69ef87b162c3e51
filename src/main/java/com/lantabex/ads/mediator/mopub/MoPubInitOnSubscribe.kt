/*
 * Runs MoPub SDK initialization with the configured init ad unit and legitimate interest
 * disallowed. It completes on success and signals an error on failure.
 */
package com.lantabex.ads.mediator.mopub

import com.mopub.common.SdkConfiguration
import com.lantabex.ads.TmgAds
import com.lantabex.ads.mopub.TmgMopubAds
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

internal class MoPubInitOnSubscribe(
    private val config: MopubMediatorConfig
) : CompletableOnSubscribe {
    override fun subscribe(emitter: CompletableEmitter) {
        val configuration = SdkConfiguration.Builder(config.adUnitInitializer)
            .withLegitimateInterestAllowed(false)
            .build()

        TmgMopubAds.initializeMopub(
            TmgAds.appContext,
            configuration,
            object : TmgMopubAds.Listener {
                // A failure uses tryOnError, so a stream disposed meanwhile gets no undeliverable
                // error.
                override fun onInitializationComplete(success: Boolean) {
                    if (success) {
                        emitter.onComplete()
                    } else {
                        emitter.tryOnError(RuntimeException("init failed"))
                    }
                }
            }
        )
    }
}
