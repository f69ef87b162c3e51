/*
 * Routes ad requests between a default mediator and a special one based on per-placement config.
 * One shared config stream is wrapped into AdPlacementsConfig, with legacy containers migrated
 * first. Each request turns the config into a triple of flags: special placement enabled, price
 * comparison enabled, legacy UI. By those flags it asks one mediator, races both, or waits for
 * both and serves the higher revenue, telling each response callback whether it won. Initialize,
 * describe and destroy reach only the default mediator.
 */
package com.lantabex.ads.mediator

import android.util.Log
import com.lantabex.ads.config.TmgAdsConfigRepository
import com.lantabex.ads.mediator.config.AdPlacementsConfig
import com.lantabex.ads.mediator.config.setCallbacks
import io.wondrous.sns.data.config.ConfigContainer
import io.reactivex.Completable
import io.reactivex.Observable
import java.math.BigDecimal

class PlacementChooserMediator(
    private val delegate: AdMediator,
    private val special: AdMediator,
    configRepository: TmgAdsConfigRepository
) : AdMediator {

    /**
     * Fixed once, from the repository's runtime class name rather than from the config contents.
     */
    private val isLegacyConfig =
        configRepository.javaClass.simpleName != "NewTmgAdsConfigRepository" && configRepository.javaClass.simpleName != ""

    /**
     * replay(1) with refCount shares one upstream subscription across concurrent requests and
     * hands the latest config to late subscribers; when every subscriber leaves, upstream is
     * disposed and the next request subscribes again.
     */
    private val placementsConfig: Observable<AdPlacementsConfig> = configRepository.getAdsConfig()
        .replay(1)
        .refCount()
        .map { it: ConfigContainer ->
            if (isLegacyConfig) {
                // Logged on every config emission, not just once.
                Log.w(
                    "PlacementAdMediator",
                    "PlacementAdMediator is initialized with the legacy config. " +
                        "Please consider migrating to the shared config service"
                )
            }
            val config = if (isLegacyConfig) {
                // Legacy containers are moved to the V2 layout and given callbacks tagged
                // "PlacementChooser" before wrapping.
                it.migratePlacementConfigToV2().setCallbacks("PlacementChooser")
            } else {
                it
            }
            AdPlacementsConfig(config)
        }

    override fun initialize(): Completable = delegate.initialize()

    override fun requestAd(request: TmgAdRequest): Observable<out TmgAdResponse> {
        // A new config cancels flag tracking for the old one; distinctUntilChanged lets only a
        // changed triple restart the ad request below.
        return placementsConfig.switchMap { config ->
            config.observeSpecialPlacementAndComparePricesEnabled(request.adType, request.placementNameObservable)
                .map {
                    val inContentConfig = config.getInContentPlacementConfig(request.placementName.orEmpty())
                    // A placement with no in-content config counts as not using the legacy UI.
                    Triple(it.first, it.second, inContentConfig?.useLegacyUI ?: false)
                }
        }.distinctUntilChanged()
            .switchMap {
                // A null value counts as false, which sends the request down the price-comparison
                // path.
                val isBufferViable = request.isCacheEmpty ?: false
                if (it.first && it.second && !it.third) { // special placement and price comparison are enabled and the legacy UI is not used
                    if (isBufferViable) {
                        returnFirstCachedAd(delegate, special, request)
                    } else {
                        comparePricesAndReturnWinner(delegate, special, request)
                    }
                } else if (it.first && !it.third) {
                    special.requestAd(request)
                } else {
                    delegate.requestAd(request)
                }
            }
    }

    override fun describe(): String = delegate.describe()

    /**
     * Only the default mediator is torn down here.
     */
    override fun destroy() {
        delegate.destroy()
    }


    /**
     * Errors become TmgAdErrorResponse so one failing mediator does not fail the zip. zip pairs
     * the nth emission of each side, so a winner appears only once both have emitted.
     */
    private fun comparePricesAndReturnWinner(delegate: AdMediator, special: AdMediator, request: TmgAdRequest): Observable<out TmgAdResponse> {
        val mainMediatorRequest = delegate.requestAd(request)
            .map { it }
            .onErrorReturn { TmgAdErrorResponse(request, emptyMap(), it) }

        val specialMediatorRequest = special.requestAd(request)
            .map { it }
            .onErrorReturn { TmgAdErrorResponse(request, emptyMap(), it) }

        return Observable.zip(mainMediatorRequest, specialMediatorRequest)
        { mainResponse, specialResponse ->
            val winningResponse = compareAndReturnWinningResponse(delegate, special, request, mainResponse, specialResponse)
            winningResponse
        }
    }

    private fun compareAndReturnWinningResponse(delegate: AdMediator, special: AdMediator, request: TmgAdRequest, mainResponse: TmgAdResponse, specialResponse: TmgAdResponse): TmgAdResponse {
        // compare the ad revenue
        val mainMediatorRevenue = mainResponse.adRevenue ?: 0.0
        val specialMediatorRevenue = specialResponse.adRevenue ?: 0.0

        logComparison(mainResponse, specialResponse, mainMediatorRevenue, specialMediatorRevenue)

        // return the ad with higher revenue
        val mainMediatorBidWon = mainMediatorRevenue > specialMediatorRevenue

        triggerCallbacks(mainResponse, specialResponse, mainMediatorBidWon, delegate, special)

        val sourceMediatorName = if (mainMediatorBidWon) mainResponse.adResponseInfo?.sourceMediator?.name else specialResponse.adResponseInfo?.sourceMediator?.name
        Log.d(TAG, "Serving ${request.adType} ad from $sourceMediatorName due to outbid")
        return if (mainMediatorBidWon) mainResponse else specialResponse
    }

    private fun triggerCallbacks(mainResponse: TmgAdResponse, specialResponse: TmgAdResponse, mainMediatorBidWon: Boolean, delegate: AdMediator, special: AdMediator) {
        // Each response's callback gets its own info, and exactly one of the two is marked as the
        // winner.
        mainResponse.adResponseCallback?.callback(createAdResponseInfo(mainResponse, delegate, mainMediatorBidWon))
        specialResponse.adResponseCallback?.callback(createAdResponseInfo(specialResponse, special, !mainMediatorBidWon))
    }

    /**
     * Falls back to the runtime class of the given mediator when the response names no source.
     */
    private fun createAdResponseInfo(response: TmgAdResponse, mediator: AdMediator, didAdWinForServing: Boolean): AdResponseInfo {
        return AdResponseInfo(
            sourceMediator = response.adResponseInfo?.sourceMediator ?: mediator::class.java,
            responseObject = response.adResponseInfo?.responseObject,
            revenue = response.adRevenue,
            didAdWinForServing = didAdWinForServing,
            winningSourceMediator = response.adResponseInfo?.winningSourceMediator
        )
    }

    /**
     * BigDecimal(Double).toPlainString prints the exact binary value without an exponent, so small
     * revenues never show in scientific notation.
     */
    private fun logComparison(mainResponse: TmgAdResponse, specialResponse: TmgAdResponse, mainMediatorRevenue: Double, specialMediatorRevenue: Double) {
        val mainMediatorName = mainResponse.adResponseInfo?.sourceMediator?.name ?: "unknown"
        val specialMediatorName = specialResponse.adResponseInfo?.sourceMediator?.name ?: "unknown"

        Log.d(
            TAG, "Comparing $mainMediatorName ad with revenue: ${BigDecimal(mainMediatorRevenue).toPlainString()}" +
                " and $specialMediatorName ad with revenue: ${BigDecimal(specialMediatorRevenue).toPlainString()}"
        )
    }

    /**
     * Always reports a win, and falls back to the delegate's class even when the special mediator
     * produced the ad.
     */
    private fun logAdResponse(response: TmgAdResponse, delegate: AdMediator) {
        val sourceMediatorName = response.adResponseInfo?.sourceMediator?.name ?: "unknown"
        val adRevenue = response.adRevenue
        Log.d(TAG, "Received ad from $sourceMediatorName with revenue: ${BigDecimal(adRevenue ?: 0.0).toPlainString()}")
        response.adResponseCallback?.callback(
            AdResponseInfo(
                sourceMediator = response.adResponseInfo?.sourceMediator ?: delegate::class.java,
                responseObject = response.adResponseInfo?.responseObject,
                revenue = adRevenue,
                didAdWinForServing = true,
                winningSourceMediator = response.adResponseInfo?.winningSourceMediator
            )
        )
    }

    /**
     * amb subscribes to both and keeps whichever emits or terminates first, disposing the other.
     * Error responses count as emissions, so a fast failure can win the race.
     */
    private fun returnFirstCachedAd(delegate: AdMediator, special: AdMediator, request: TmgAdRequest): Observable<out TmgAdResponse> {
        return Observable.amb(
            listOf(
                delegate.requestAd(request)
                    .map { it }
                    .onErrorReturn { TmgAdErrorResponse(request, emptyMap(), it) },

                special.requestAd(request)
                    .map { it }
                    .onErrorReturn { TmgAdErrorResponse(request, emptyMap(), it) }
            )
        ).doOnNext {
            logAdResponse(it, delegate)
        }
    }

    /**
     * Tag shared by every log line except the legacy-config warning.
     */
    companion object {
        private const val TAG = "PlacementChooser"
    }
}
