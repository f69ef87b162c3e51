/*
 * Connects the ad pipeline to the AppLovin SDK. One shared stream turns each distinct ads config
 * into an initialized SDK, records which ad types have unit ids, and mounts diagnostics in
 * internal builds. requestAd waits for that stream and rejects ad types that have no unit id. It
 * then applies privacy and mute settings and hands the config and SDK pair to a format-specific
 * observable on the main thread. isSdkInitialized reports a flag that turns true on a successful
 * init, and destroy unmounts diagnostics.
 */
package com.lantabex.ads.mediator.applovin

import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.lantabex.ads.AdType
import com.lantabex.ads.AdsLogging
import com.lantabex.ads.TmgAds
import com.lantabex.ads.applovin.APPLOVIN_VENDOR_ID
import com.lantabex.ads.config.TmgAdsConfigRepository
import com.lantabex.ads.data.LocationProvider
import com.lantabex.ads.data.VendorKeywordProvider
import com.lantabex.ads.data.vendorLocationProvider
import com.lantabex.ads.exceptions.EmptyAdUnitIdException
import com.lantabex.ads.mediator.AdMediator
import com.lantabex.ads.mediator.TmgAdRequest
import com.lantabex.ads.mediator.TmgAdResponse
import com.lantabex.ads.mediator.addExtras
import com.lantabex.ads.mediator.addKeywords
import com.lantabex.ads.mediator.isAdMute
import com.lantabex.ads.mediator.applovin.config.ApplovinMediatorConfig
import com.lantabex.ads.mediator.applovin.internal.ApplovinBannerObservable
import com.lantabex.ads.mediator.applovin.internal.AppLovinDiagnostics
import com.lantabex.ads.mediator.applovin.internal.ApplovinInitMaybe
import com.lantabex.ads.mediator.applovin.internal.interstitial.ApplovinInterstitialObservable
import com.lantabex.ads.mediator.applovin.internal.native_.ApplovinNativeAdObservable
import com.lantabex.ads.mediator.applovin.internal.reward.ApplovinRewardObservable
import com.lantabex.ads.mediator.traits.VendorSdkProperties
import com.lantabex.ads.plugin.PluginsRegistry
import com.lantabex.ads.privacy.DataUsagePolicyProducer
import com.lantabex.ads.utils.rx.RxRetry
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

/**
 * isGdprConsented defaults to Single.just(false), which selects the non-GDPR unit ids;
 * keywordProvider is passed into SDK init only.
 */
public class ApplovinMediator(config: TmgAdsConfigRepository, dataUsagePolicyProducer: DataUsagePolicyProducer,
    private val plugins: PluginsRegistry = PluginsRegistry.singleton, private val isGdprConsented: Single<Boolean> =
        Single.just(false), private val keywordProvider: VendorKeywordProvider? = null) :
        AdMediator {

    /**
     * Flattens the legacy config fields into a config repository and delegates, so both
     * constructors run the same initialization.
     */
    @Deprecated(message = "Use primary constructor")
    public constructor(config: ApplovinMediatorConfig, dataUsage: DataUsagePolicyProducer,
        registry: PluginsRegistry = PluginsRegistry.singleton) : this(ApplovinMediatorConfig.createTmgAdsConfigRepository(
        config.sdkKey, config.adUnitIdBanner, config.adUnitIdMrec, config.adUnitIdReward, config.adUnitIdNative,
        config.adUnitIdInterstitial, config.gdprAdUnitIdBanner, config.gdprAdUnitIdMrec, config.gdprAdUnitIdReward,
        config.gdprAdUnitIdNative, config.isLocationEnabled), dataUsage, registry)

    /**
     * Starts false, so subscribers see false until the first successful init; nothing in this
     * class sets it back to false.
     */
    private val sdkInitSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * Rebuilt by setInitializedAdTypes on every successful init and read by requestAd to reject ad
     * types that have no unit id.
     */
    private val initializedAdTypes = mutableListOf<AdType>()
    /**
     * distinctUntilChanged stops an equal config from re-initializing the SDK, and switchMapMaybe
     * drops a pending init when a newer config arrives. replay(1).autoConnect() starts init at the
     * first subscriber, shares it, and hands later subscribers the latest pair.
     */
    private val sdkInit: Observable<Pair<ApplovinMediatorConfig, AppLovinSdk>> =config.getAdsConfig().map { ApplovinMediatorConfig(it) }
        .distinctUntilChanged()
        .switchMapMaybe { applovinConfig ->
          ApplovinInitMaybe.create(TmgAds.uiContext(), applovinConfig, isGdprConsented, dataUsageAllowed, keywordProvider)
              .doOnSuccess { sdk ->
                sdkInitSubject.onNext(true)
                // Only internal builds mount diagnostics; setDiagnostics unmounts any earlier
                // instance first.
                if (TmgAds.isInternalBuild) {
                  setDiagnostics(AppLovinDiagnostics(sdk))
                }

                // blockingGet holds the SDK callback thread until the consent Single emits.
                setInitializedAdTypes(applovinConfig, isGdprConsented.blockingGet())
              }
              .map { Pair(applovinConfig, it) }
        }
        .replay(1)
        .autoConnect()

    private val locationProvider = plugins.vendorLocationProvider
        .getLocationProvider(APPLOVIN_VENDOR_ID)

    private val dataUsagePolicy = dataUsagePolicyProducer.getPolicy(APPLOVIN_VENDOR_ID)

    /**
     * Any error from the policy or its flag becomes false, so privacy falls back to
     * non-personalized settings.
     */
    private val dataUsageAllowed = dataUsagePolicy
        .flatMapSingle { it.personalizedAdsAllowed }
        .onErrorReturnItem(false)

    private var diagnostics: AppLovinDiagnostics? = null

    /**
     * Cold Single that runs again on each requestAd. It sets doNotSell to the inverse of the
     * personalized-ads flag and consent equal to it, so false gives doNotSell true and consent
     * false. It then pushes the location to every VendorSdkProperties plugin.
     */
    private val configurePrivacy = Single.zip(
        dataUsageAllowed,
        config.getAdsConfig().firstOrError().map { ApplovinMediatorConfig(it) },
        sdkInit.firstOrError().map { it.second },
        locationProvider
    ) { personalizedAdsAllowed: Boolean, config: ApplovinMediatorConfig, sdk: AppLovinSdk, location: LocationProvider ->
            AppLovinPrivacySettings.setDoNotSell(!personalizedAdsAllowed, TmgAds.uiContext())
            AppLovinPrivacySettings.setHasUserConsent(personalizedAdsAllowed, TmgAds.uiContext())

            plugins.plugins().filterIsInstance<VendorSdkProperties>().forEach { plugin ->
                plugin.updateLocation(
                    personalizedAdsAllowed,
                    config.isLocationEnabled,
                    location.lastKnownLocation)
            }
        }
        .ignoreElement()

    /**
     * Writes the mute flag to the shared SDK settings, with a null flag meaning not muted; it
     * stays until a later request overwrites it.
     */
    private fun configureAdProperties(request: TmgAdRequest) = sdkInit.firstOrError().map { it.second }
        .doOnSuccess {
          it.settings.isMuted = request.isAdMute ?: false
    }
    .ignoreElement()

    /**
     * Unmounting before mounting keeps at most one diagnostics plugin from this mediator in the
     * registry; null only unmounts.
     */
    private fun setDiagnostics(value: AppLovinDiagnostics?) {
      diagnostics?.run { plugins.unmountPlugin(this) }
      value?.run { plugins.mountPlugin(this) }

      diagnostics = value
    }

    /**
     * Clearing first lets a new config replace the old set. For example, consented with only
     * gdprAdUnitIdReward and adUnitIdInterstitial set gives [RewardedVideo, Interstitial].
     */
    private fun setInitializedAdTypes(config: ApplovinMediatorConfig, isGdprConsented: Boolean) {
        initializedAdTypes.clear()
        if (isGdprConsented) {
            if (!config.gdprAdUnitIdBanner.isNullOrEmpty()) {
                initializedAdTypes.add(AdType.Banner)
            }
            if (!config.gdprAdUnitIdMrec.isNullOrEmpty()) {
                initializedAdTypes.add(AdType.Mrec)
            }
            // In both branches, Native is also enabled by a non-empty gdprAdUnitIdsNative list.
            if (!config.gdprAdUnitIdNative.isNullOrEmpty() || config.gdprAdUnitIdsNative.isNotEmpty()) {
                initializedAdTypes.add(AdType.Native)
            }
            if (!config.gdprAdUnitIdReward.isNullOrEmpty()) {
                initializedAdTypes.add(AdType.RewardedVideo)
            }
        } else {
            if (config.adUnitIdBanner.isNotEmpty()) {
                initializedAdTypes.add(AdType.Banner)
            }
            if (config.adUnitIdMrec.isNotEmpty()) {
                initializedAdTypes.add(AdType.Mrec)
            }
            if (!config.adUnitIdNative.isNullOrEmpty() || config.gdprAdUnitIdsNative.isNotEmpty()) {
                initializedAdTypes.add(AdType.Native)
            }
            if (!config.adUnitIdReward.isNullOrEmpty()) {
                initializedAdTypes.add(AdType.RewardedVideo)
            }
        }
        // Interstitial has no GDPR-specific id, so it is checked after either branch.
        if (!config.adUnitIdInterstitial.isNullOrEmpty()) {
            initializedAdTypes.add(AdType.Interstitial)
        }
    }

    /**
     * Only removes diagnostics; the replayed SDK stream and initialized types remain.
     */
    override fun destroy() {
      setDiagnostics(null)
    }

    /**
     * Completes on the first config and SDK pair; after that, the replay makes later calls
     * complete at once.
     */
    override fun initialize() = sdkInit.firstElement().ignoreElement()

    /**
     * hide() keeps callers from casting back to the subject and pushing values.
     */
    public fun isSdkInitialized(): Observable<Boolean> = sdkInitSubject.hide()

    override fun requestAd(request: TmgAdRequest): Observable<out TmgAdResponse> {
        // A waterfallRequestId of 0 marks the first request and adds first_request=1. Every
        // request also gets the consent extra, read by blocking.
        val newRequest = if (request.waterfallRequestId == 0) {
            request.addKeywords(mapOf("first_request" to "1"))
        } else {
            request
        }.addExtras(mapOf("tmg.gdpr.consent" to isGdprConsented.blockingGet()))

        AdsLogging.logd("ApplovinMediator.requestAd $newRequest", "ApplovinMediator")

        return initialize()
            .doOnComplete {
                // Throwing inside doOnComplete turns into an error on the returned stream, so
                // privacy setup and the ad load never run for that type.
                if (!initializedAdTypes.contains(request.adType)) {
                    AdsLogging.loge("Unsupported ad request type: ${request.adType}", "ApplovinMediator")
                    throw EmptyAdUnitIdException("Unsupported ad request type: ${request.adType}")
                }
            }
            .andThen(configurePrivacy)
            .andThen(configureAdProperties(newRequest))
            .andThen(sdkInit.take(1))
            .observeOn(AndroidSchedulers.mainThread())
            .let {
                // isViewType is tested first, so any view type goes to the banner observable
                // before the specific type checks.
                when {
                    request.adType.isViewType ->
                        it.flatMap { (config, sdk) ->
                            ApplovinBannerObservable.create(config, sdk, newRequest)
                        }
                    // retryWhen wraps only the format observable, so retries reload the ad without
                    // repeating init, privacy or mute setup.
                    request.adType == AdType.RewardedVideo ->
                        it.flatMap { (config, sdk) ->
                            ApplovinRewardObservable.create(config, sdk, newRequest)
                                .retryWhen(RxRetry.exponentialBackoff(0, retryFactor = 2.0, maxDelay = 16, maxAttempts = 5))
                        }
                    // Native uses its own backoff, with a delay limit counted in minutes rather
                    // than the default unit.
                    request.adType == AdType.Native ->
                        it.flatMap { (config, sdk) ->
                            ApplovinNativeAdObservable.create(config, sdk, newRequest)
                                .retryWhen(RxRetry.exponentialBackoff(1, retryFactor = 3.5, maxDelay = 5, maxDelayUnit = TimeUnit.MINUTES, maxAttempts = 6))
                        }
                    request.adType == AdType.Interstitial ->
                        it.flatMap { (config, sdk) ->
                            ApplovinInterstitialObservable.create(config, sdk, newRequest)
                                .retryWhen(RxRetry.exponentialBackoff(0, retryFactor = 2.0, maxDelay = 16, maxAttempts = 5))
                        }
                    else -> Observable.error(NotImplementedError("Unsupported ad request type: ${request.adType}"))
                }
            }

    }

    override fun describe(): String = "ApplovinMediator"
}
