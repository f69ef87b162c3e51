/*
 * Turns each ad request into a stream of refreshed ads from the wrapped mediator. A config is read
 * once from the repository and rewritten to the nested layout when the repository is legacy; it
 * picks a refresh strategy per ad type. The strategy's trigger drives repeat requests, and every
 * response gets an optional interval override and the strategy's countdown as extras.
 * Initialization and destroy pass straight to the delegate.
 */
package com.lantabex.ads.mediator

import android.util.Log
import androidx.annotation.RestrictTo
import com.google.gson.JsonObject
import com.lantabex.ads.config.ConfigUtils
import com.lantabex.ads.config.TmgAdsConfigRepository
import com.lantabex.ads.mediator.config.RefreshingMediatorConfig
import com.lantabex.ads.plugin.PluginsRegistry
import com.lantabex.ads.utils.describeNext
import io.reactivex.Completable
import io.reactivex.Observable
import io.wondrous.sns.data.config.ConfigContainer
import java.util.concurrent.TimeUnit
import io.reactivex.schedulers.Schedulers

class RefreshingMediator(
    internal val delegate: AdMediator,
    configRepo: TmgAdsConfigRepository,
    internal val overrideHandler: RefreshOverrideHandler = RefreshOverrideHandler { null },
) : AdMediator {

    // Repositories other than NewTmgAdsConfigRepository supply legacy bidding ad configs.
    private val legacyBiddingConfig =
        configRepo::class.java.simpleName != "NewTmgAdsConfigRepository" && configRepo::class.java.simpleName != ""

    // Runs on the io scheduler and keeps only the first config; replay(1).refCount() lets
    // concurrent subscribers share that one upstream subscription and its value.
    private val adsConfig: Observable<RefreshingMediatorConfig> =
        configRepo.getAdsConfig()
            .map { adsConfig ->
                if (legacyBiddingConfig) {
                    Log.w(
                        TAG,
                        "RefreshingMediator is initialized with the legacy config. Please consider migrating to the shared config service"
                    )
                }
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
        // Each request uses only the first config for its ad type, so a later config never
        // restarts a running refresh loop.
        return adsConfig
            .map { it.refreshConfigForAdType(request.adType) }
            .take(1)
            .flatMap { refreshConfig ->
                val strategy = refreshConfig.strategy
                val trigger = strategy.trigger
                val assumedRequest =
                    request.withAssumedRefreshInterval(refreshConfig.defaultInterval)
                // The first load streams until the trigger fires or the delegate completes.
                // concatWith then starts the loop, and startWith(Unit) sends its first reuse
                // request right away instead of waiting for the trigger.
                delegate.requestAd(assumedRequest)
                    .ofType(TmgAdResponse::class.java)
                    .takeUntil(trigger)
                    .concatWith(
                        trigger
                            .startWith(Unit)
                            .switchMap {
                                // Each trigger emission builds a fresh reuse() of the same
                                // request, and switchMap drops the previous in-flight request.
                                val iteration = assumedRequest.reuse()
                                delegate.requestAd(iteration)
                            }
                    )
                    .map {
                        // The override handler sees every response, first or refreshed; a null or
                        // non-positive result leaves the response unchanged.
                        val override = overrideHandler.overrideRefreshInterval(it)
                        it.overrideRefreshInterval(override)
                    }
                    .doOnNext(strategy::configure)
                    .map {
                        // strategy.configure has already run on this response; the strategy's
                        // countdown is then attached, and only a TmgAdViewResponse keeps it.
                        it.withRefreshCountdown(strategy.countdown)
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

const val EXTRA_KEY_ASSUME_REFRESH_INTERVAL = "tmg.x.refresh.assumeInterval"

/**
 * A defaultInterval of 30 adds the extra with 30L; 0 or -1 returns the request untouched.
 */
private fun TmgAdRequest.withAssumedRefreshInterval(defaultInterval: Long): TmgAdRequest =
    if (defaultInterval > 0) addExtras(
        EXTRA_KEY_ASSUME_REFRESH_INTERVAL to defaultInterval
    ) else this

/**
 * Gives 0 when the extra is missing or is not a Long, so an Int value also yields 0.
 */
@get:RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
val TmgAdRequest.tmgAssumedRefreshInterval: Long get() = extras[EXTRA_KEY_ASSUME_REFRESH_INTERVAL] as? Long ?: 0L

const val EXTRA_KEY_REFRESH_COUNTDOWN = "tmg.x.refreshCountdown"

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
const val EXTRA_KEY_REFRESH_OVERRIDE = "tmg.refreshOverride"

fun TmgAdResponse.withRefreshCountdown(countdown: Observable<Long>): TmgAdResponse =
    when (this) {
        is TmgAdViewResponse -> addExtras(EXTRA_KEY_REFRESH_COUNTDOWN to countdown)
        else -> this
    }

/**
 * Elements are cast to Long as they are emitted, so a non-Long value fails the stream rather than
 * this getter.
 */
val TmgAdResponse.refreshCountdown: Observable<Long>?
    get() = (extraData[EXTRA_KEY_REFRESH_COUNTDOWN] as? Observable<*>)?.map { it as Long }

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun TmgAdResponse.overrideRefreshInterval(interval: Long?): TmgAdResponse =
    when {
        // Only a positive interval on a view response is stored; null, 0 or a non-view response
        // returns the same response.
        interval != null && interval > 0 && this is TmgAdViewResponse -> addExtras(EXTRA_KEY_REFRESH_OVERRIDE to interval)
        else -> this
    }

val TmgAdResponse.refreshOverride: Long? get() = (extraData[EXTRA_KEY_REFRESH_OVERRIDE] as? Number)?.toLong()

// Wraps the mediator so that ads refresh at the given interval; a non-positive interval leaves it unwrapped.
fun AdMediator.withRefresh(interval: Long, unit: TimeUnit): AdMediator =
    if (interval > 0) {
        RefreshingMediator(
            this,
            RefreshingMediatorConfig.createTmgAdsConfigRepository(interval, unit),
            PluginsRegistry.singleton.refreshOverrides
        )
    } else {
        this
    }

// Converts the legacy per-ad-type refresh settings into the nested "refresh" config layout.
private fun ConfigContainer.migrateToConfigV2(): ConfigContainer =
    JsonObject().apply {
        // Only the banner and mrec sections are migrated, and map is used just to add each
        // section. The whole object is then nested under "refresh" and turned back into a
        // ConfigContainer.
        arrayListOf("banner", "mrec").map { adType ->
            val refresh = getContainer("$.$adType.refresh")
            add(
                adType, ConfigUtils.mergeJsonElements(
                    JsonObject().apply {
                        // Milliseconds become whole seconds by integer division, so 30500 becomes
                        // 30; a positive defaultInterval checked next replaces that value.
                        if (refresh.getInt("defaultIntervalMillis") > 0) {
                            addProperty("defaultInterval", refresh.getInt("defaultIntervalMillis") / 1000)
                        }
                        if (refresh.getInt("defaultInterval") > 0) {
                            addProperty("defaultInterval", refresh.getInt("defaultInterval"))
                        }
                        refresh.getString("strategy")?.let { addProperty("strategy", it) }
                        addProperty("hideUntilAdLoaded", refresh.getBoolean("hideUntilAdLoaded"))
                        addProperty("retainSizeAfterLoad", refresh.getBoolean("retainSizeAfterLoad"))
                        addProperty("showCountdownTimer", refresh.getBoolean("showCountdownTimer"))
                    }
                )
            )
        }
    }.let { json -> ConfigUtils.toConfigContainer(ConfigUtils.nestedAs(ConfigUtils.mergeJsonElements(json), "refresh")) }
