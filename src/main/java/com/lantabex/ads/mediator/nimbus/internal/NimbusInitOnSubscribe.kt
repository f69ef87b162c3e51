/*
 * Performs the SDK setup each time the Completable is subscribed: it sets test mode, initializes
 * with the configured keys and registers app details. It also applies the viewability, COPPA and
 * US privacy settings, and can add a request interceptor that fills device location. It completes
 * synchronously after the last setting. Under RxJava's create contract, an exception thrown by any
 * of these calls ends the Completable with that error instead.
 */
package com.lantabex.ads.mediator.nimbus.internal

import android.content.Context
import android.location.Location
import com.valtator.Nimbus
import com.valtator.ViewabilityProvider
import com.valtator.openrtb.request.App
import com.valtator.openrtb.request.Geo
import com.valtator.request.NimbusRequest
import com.valtator.request.RequestManager
import com.lantabex.ads.TmgAds
import com.lantabex.ads.mediator.nimbus.config.NimbusMediatorConfig
import com.lantabex.ads.privacy.IabUsPrivacyStorage
import io.reactivex.CompletableOnSubscribe
import io.reactivex.CompletableEmitter

internal class NimbusInitOnSubscribe(
        private val context: Context,
        private val config: NimbusMediatorConfig,
        private val personalizedAdsAllowed: Boolean,
        private val lastKnownLocation: Location?,
        private val iabUsPrivacyStorage: IabUsPrivacyStorage,
        private val isTestMode: Boolean
) : CompletableOnSubscribe {

    override fun subscribe(emitter: CompletableEmitter) {
        val apiKey = config.apiKey
        val publisherKey = config.publisherKey

        Nimbus.testMode = isTestMode
        Nimbus.initialize(
                context,
                publisherKey,
                apiKey)

        RequestManager.setApp(
                App().apply {
                    name = config.appName
                    domain = config.appDomain
                    bundle = TmgAds.hostApp.packageName
                    storeurl = "https://play.google.com/store/apps/details?id=" + TmgAds.hostApp.packageName
                    privacypolicy = 1
                }
        )

        ViewabilityProvider.thirdPartyViewabilityEnabled = config.viewabilityEnabled
        Nimbus.setCOPPA(false)

        // Location is attached only when both user consent and the config switch allow it;
        // otherwise no interceptor is added.
        if (personalizedAdsAllowed && config.isLocationEnabled) {
            // Each subscription adds another interceptor, since none is removed here.
            RequestManager.interceptors.add(
                    object : NimbusRequest.Interceptor {
                        override fun modifyRequest(request: NimbusRequest) {
                            request.request.device?.apply {
                                // An existing geo is kept; with no known location the new Geo has
                                // null lat and lon.
                                geo = geo ?: Geo().apply {
                                    lat = lastKnownLocation?.latitude?.toFloat()
                                    lon = lastKnownLocation?.longitude?.toFloat()
                                }
                            }
                        }
                    })
        }
        Nimbus.setUsPrivacyString(iabUsPrivacyStorage.get().asUsConsentString)

        emitter.onComplete()
    }
}
