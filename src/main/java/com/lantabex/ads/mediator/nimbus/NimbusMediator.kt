/*
 * Serves ad requests through the Nimbus SDK. Each emitted ads config becomes a
 * NimbusMediatorConfig, and the SDK is initialized again only when that config differs from the
 * previous one. The results are cached, so every subscriber shares one init run. initialize()
 * waits for the first config whose init completes. requestAd() chains initialize, then the cached
 * config stream, and builds a banner observable per config on the main thread. Test mode is shared
 * state: the first config seeds it unless setTestMode ran earlier, and every init reads the stored
 * value.
 */
package com.lantabex.ads.mediator.nimbus

import com.valtator.Nimbus
import com.valtator.openrtb.request.EID
import com.valtator.openrtb.request.UID
import com.valtator.request.internal.globalExtendedIds
import com.lantabex.ads.AdsLogging
import com.lantabex.ads.TmgAds
import com.lantabex.ads.config.TmgAdsConfigRepository
import com.lantabex.ads.data.VendorLocationProvider
import com.lantabex.ads.mediator.AdMediator
import com.lantabex.ads.mediator.TmgAdRequest
import com.lantabex.ads.mediator.TmgAdResponse
import com.lantabex.ads.mediator.nimbus.config.NimbusMediatorConfig
import com.lantabex.ads.mediator.nimbus.internal.NimbusBannerObservable
import com.lantabex.ads.mediator.nimbus.internal.NimbusInitMaybe
import com.lantabex.ads.privacy.DataUsagePolicyProducer
import com.lantabex.ads.privacy.IabUsPrivacyStorage
import java.util.concurrent.TimeUnit
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable

class NimbusMediator(
    config: TmgAdsConfigRepository,
    dataUsage: DataUsagePolicyProducer,
    locationProvider: VendorLocationProvider,
    private val privacyStorage: IabUsPrivacyStorage
) : AdMediator {

    private val dataUsagePolicy = dataUsage.getPolicy(0)
    /**
     * Any error from the policy stream or its personalizedAdsAllowed check turns into false.
     */
    private val dataUsageAllowed = dataUsagePolicy
        .flatMapSingle { it.personalizedAdsAllowed }
        .onErrorReturnItem(false)
    private val locationProvider = locationProvider.getLocationProvider(0)

    // Initializes the Nimbus SDK once per distinct config and replays the result
    private val sdkInit = config.getAdsConfig()
        .map { NimbusMediatorConfig(it) }
        .distinctUntilChanged()
        .flatMap {
            // Only the first config seeds the flag, and only if setTestMode has not set it; later
            // configs never change it.
            if (isTestMode() == null) {
                isTestMode = it.isTestModeEnabled
            }
            // The config is passed downstream only after init completes, so requestAd receives
            // configs the SDK was initialized with.
            NimbusInitMaybe.create(
                context = TmgAds.uiContext(),
                config = it,
                dataUsageAllowed = dataUsageAllowed,
                locationProvider = this.locationProvider,
                iabUsPrivacyStorage = privacyStorage,
                isTestMode = isTestMode()!!
            ).andThen(Observable.just(it))
        }
        .cache()

    /**
     * Registers the given SelmeMex envelope as a global extended id.
     */
    fun addSelmeMexId(envelope: String) =
        globalExtendedIds.add(EID("selmemex.com", setOf(UID(envelope, ext = mapOf("rtiPartner" to "idl").toMutableMap()))))

    /**
     * Sets the flag read by later inits and applies it to the SDK right away.
     */
    fun setTestMode(testMode: Boolean) {
        isTestMode = testMode
        Nimbus.testMode = testMode
    }

    fun isTestMode() = isTestMode

    override fun initialize(): Completable {
        // Because of firstElement, this completes once the first config is initialized; init or
        // config errors surface as errors here.
        return sdkInit
            .firstElement()
            .ignoreElement()
    }

    override fun requestAd(request: TmgAdRequest): Observable<out TmgAdResponse> {
        AdsLogging.logd("NimbusMediator.requestAd $request", "NimbusMediator")
        // After init, the cached stream is replayed, so a banner observable is built for each
        // distinct config; each config is delayed by 50 ms and moved to the main thread first.
        return if (request.adType.isViewType) {
            initialize()
                .andThen(sdkInit)
                .delay(50, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { NimbusBannerObservable.create(request, it) }
        } else {
            // Other ad types fail through the stream rather than by throwing.
            Observable.error(NotImplementedError("Unsupported ad request type: ${request.adType}"))
        }
    }

    override fun describe(): String = "NimbusMediator"

    override fun destroy() {

    }

    /**
     * Null until the first config or setTestMode sets it; sdkInit's lambda reads it only once the
     * cached stream is subscribed, after construction.
     */
    private var isTestMode: Boolean? = null
}
