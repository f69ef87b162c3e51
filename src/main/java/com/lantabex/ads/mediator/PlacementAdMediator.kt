/*
 * Wraps another AdMediator and forwards ad requests to it only while the requested placement is
 * enabled in the ads configuration. The repository's config is shared among subscribers and
 * converted to AdPlacementsConfig, with legacy-format configs migrated to V2 first. requestAd
 * follows both config changes and placement-name changes, switching between a live delegate
 * request and an AdPlacementDisabledError as the enabled state flips. The other lifecycle calls
 * pass straight through to the delegate.
 */
package com.lantabex.ads.mediator

import android.util.Log
import com.lantabex.ads.config.TmgAdsConfigRepository
import com.lantabex.ads.mediator.config.AdPlacementConfig
import com.lantabex.ads.mediator.config.AdPlacementsConfig
import com.lantabex.ads.mediator.config.setCallbacks
import io.reactivex.Observable

/**
 * Conditionally invokes the delegate based on whether the placement are requesting for an ad is enabled
 */
internal class PlacementAdMediator(private val delegate: AdMediator, configRepository: TmgAdsConfigRepository) : AdMediator {

    /**
     * Legacy mode is chosen by the repository's runtime class name: any class whose simple name is
     * not in this set is treated as legacy.
     */
    private val isLegacyConfig: Boolean = configRepository::class.java.simpleName !in setOf("NewTmgAdsConfigRepository", "")
    /**
     * replay(1).refCount() shares one upstream subscription and hands the latest config to late
     * subscribers. Because map sits after replay, the warning and the migration run once per
     * subscriber for each emission.
     */
    private val placementsConfig: Observable<AdPlacementsConfig> =
        configRepository.getAdsConfig()
            .replay(1).refCount()
            .map {
                if (isLegacyConfig) Log.w(TAG, "PlacementAdMediator is initialized with the legacy config. Please consider migrating to the shared config service")
                val config = if (isLegacyConfig) it.migratePlacementConfigToV2().setCallbacks(TAG) else it
                AdPlacementsConfig(config)
            }

    override fun initialize() = delegate.initialize()

    override fun requestAd(request: TmgAdRequest): Observable<out TmgAdResponse> {
        // distinctUntilChanged keeps repeated identical enabled values from restarting the
        // delegate request. The outer switchMap disposes the previous delegate request whenever
        // the enabled flag actually changes.
        return placementsConfig
                .switchMap { it.observeRequestEnabled(request.adType, request.placementNameObservable) }
                .distinctUntilChanged()
                .switchMap { placementEnabled ->
                    if (placementEnabled || request.extras.containsKey("tmg.x.precache.manual_prime")) { // in case of priming request, override placement disabled config and request an ad
                        delegate.requestAd(request)
                    } else {
                        Observable.error(AdPlacementDisabledError(request.adType, request.placementName))
                    }
                }
    }

    override fun describe(): String = delegate.describe()

    override fun destroy() {
        delegate.destroy()
    }

    /**
     * An error is emitted whenever a config lacks the placement, and that error ends the stream,
     * so later configs are not observed.
     */
    fun getInContentPlacementConfig(placementName: String): Observable<AdPlacementConfig?> {
        return placementsConfig
            .switchMap {
                if (it.getInContentPlacementConfig(placementName) != null) {
                    Observable.just(it.getInContentPlacementConfig(placementName))
                } else {
                    Observable.error(Error("Can`t find inContent config for \"$placementName\""))
                }
            }
    }

    companion object {
        const val TAG = "PlacementAdMediator"
    }
}
