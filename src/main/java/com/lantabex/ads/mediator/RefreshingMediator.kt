package com.lantabex.ads.mediator

import android.util.Log
import com.lantabex.ads.config.TmgAdsConfigRepository
import com.lantabex.ads.mediator.config.RefreshingMediatorConfig
import com.lantabex.ads.utils.describeNext
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import unnamed.Schedulers

class RefreshingMediator(
    internal val delegate: AdMediator,
    configRepo: TmgAdsConfigRepository,
    internal val overrideHandler: RefreshOverrideHandler = RefreshOverrideHandler { null },
) : AdMediator {

    // Repositories other than NewTmgAdsConfigRepository supply legacy bidding ad configs.
    private val legacyBiddingConfig =
        configRepo::class.java.simpleName != "NewTmgAdsConfigRepository" && configRepo::class.java.simpleName != ""

    // Only the first config is used, and concurrent requests share one upstream subscription
    // through replay and refCount.
    private val adsConfig: Observable<RefreshingMediatorConfig> =
        configRepo.adsConfig
            .map { adsConfig ->
                if (legacyBiddingConfig) {
                    Log.w(
                        TAG,
                        "RefreshingMediator is initialized with the legacy config. Please consider migrating to the shared config service"
                    )
                }
                // Legacy configs are converted with migrateToConfigV2 before wrapping.
                RefreshingMediatorConfig(if (legacyBiddingConfig) adsConfig.migrateToConfigV2() else adsConfig)
            }
            .subscribeOn(Schedulers.io())
            .take(1)
            .replay(1)
            .refCount()

    override fun describe(): String {
        return "RefreshingMediator(dynamic config)${describeNext(delegate)}"
    }

    override fun initialize(): Completable {
        return delegate.initialize()
    }

    override fun requestAd(request: TmgAdRequest): Observable<out TmgAdResponse> {
        return adsConfig
            .map { it.refreshConfigForAdType(request.adType) }
            .take(1)
            .flatMap { refreshConfig ->
                val strategy = refreshConfig.strategy
                val trigger = strategy.trigger
                val assumedRequest =
                    request.withAssumedRefreshInterval(refreshConfig.defaultInterval)
                // The first request runs until the trigger fires. Once it ends, for either reason,
                // startWithItem issues a reused request at once. Each later trigger switches to a
                // new request and drops the previous one.
                delegate.requestAd(assumedRequest)
                    .ofType(TmgAdResponse::class.java)
                    .takeUntil(trigger)
                    .concatWith(
                        trigger
                            .startWithItem(Unit)
                            .switchMap {
                                // Built from assumedRequest, so every iteration keeps the default
                                // refresh interval.
                                val iteration = assumedRequest.reuse()
                                delegate.requestAd(iteration)
                            }
                    )
                    .map {
                        // The handler result, null when nothing overrides, is passed to the
                        // response as is.
                        val override = overrideHandler.overrideRefreshInterval(it)
                        it.overrideRefreshInterval(override)
                    }
                    .doOnNext(strategy::configure)
                    .map {
                        // Read after configure, so the countdown reflects this response.
                        it.withRefreshCountdown(strategy.getCountdown())
                    }
            }
    }

    override fun destroy() {
        delegate.destroy()
    }

    companion object {
        const val TAG = "RefreshingMediator"
    }
}
