package com.lantabex.ads.caching.mediator

import android.os.Build
import android.view.ViewGroup
import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting
import com.lantabex.ads.AdType
import com.lantabex.ads.AdsLogging
import com.lantabex.ads.config.TmgAdsConfigRepository
import com.lantabex.ads.mediator.AdMediator
import com.lantabex.ads.mediator.TmgAdMediatorView
import com.lantabex.ads.mediator.TmgAdRequest
import com.lantabex.ads.mediator.TmgAdResponse
import com.lantabex.ads.mediator.TmgAdViewResponse
import com.lantabex.ads.utils.describeNext
import com.lantabex.ads.utils.doOnEmpty
import com.lantabex.ads.utils.doOnFirst
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.functions.Action
import java.util.Collections
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
const val EXTRA_FORCE_RELOAD = "tmg.x.postReload"

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
const val EXTRA_REUSE_INTERVAL_REQUEST = "tmg.x.reuseIntervalMillis"

internal fun <T : Any> T?.asMaybe(): Maybe<T> =
    if (this == null) Maybe.empty() else Maybe.just(this)

/**
 * With reuseInflight the block runs at subscription, before any item; otherwise it runs on every
 * emitted item.
 */
private inline fun <T> Observable<T>.doOnStash(
    reuseInflight: Boolean,
    crossinline block: () -> Unit
): Observable<T> {
    return if (reuseInflight) {
        this.doOnSubscribe { block() }
    } else {
        this.doOnNext { block() }
    }
}

/**
 * Null when the extra is missing or not a Long.
 */
val TmgAdRequest.reuseIntervalFromRequest: Long?
    get() = extras[EXTRA_REUSE_INTERVAL_REQUEST] as? Long

val TmgAdRequest.isForceReload: Boolean
    get() = extras[EXTRA_FORCE_RELOAD] as? Boolean ?: false

internal fun <K : Any, V> MutableMap<K, V>.removeEntry(key: K, value: V) {
    // Map.remove(key, value) needs API 24; the fallback removes entries only when the value is the
    // identical instance.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        this.remove(key, value)
    } else {
        this.entries.removeAll { (k, v) -> k == key && v === value }
    }
}

/**
 * Ad mediator that keeps the last view ad response per ad type and reuses it for the configured
 * interval, requesting new ads from the delegate mediator.
 */
internal class PostCacheMediator(
    private val delegate: AdMediator,
    config: TmgAdsConfigRepository,
) : AdMediator {

    private val adsConfig = config.getAdsConfig()
        .map { CachingMediatorConfig(it) }

    @VisibleForTesting
    internal val lastSeenByType: MutableMap<AdType, PostCacheData> =
        Collections.synchronizedMap(mutableMapOf())

    private fun configFor(request: TmgAdRequest): Observable<CacheConfig> {
        return when (request.adType) {
            // Any other view type throws when its config is requested.
            AdType.Banner, AdType.Mrec -> initCache(request.adType)
            else -> error("Unexpected AdType ${request.adType}")
        }
    }

    private fun delegateUpstream(
        request: TmgAdRequest,
        config: CacheConfig,
    ): Observable<TmgAdViewResponse> {

        // Once the upstream is disposed, its cached entry must no longer be reused.
        var lateUpstreamDisposer: Action? = null
        val upstream = delegate.requestAd(request).doOnDispose {
            lateUpstreamDisposer?.run()
        }
        AdsLogging.logd("Reuse interval: ${config.reuseInterval}", TAG)
        // Prefer the reuse interval given by the request, otherwise the configured one
        val maxReuseAge = request.reuseIntervalFromRequest ?: TimeUnit.SECONDS.toMillis(config.reuseInterval)
        // Keeps the delegate's stream connected for maxReuseAge milliseconds after the last subscriber
        // leaves, and replays its latest response to anyone who subscribes in that window. With
        // 30 seconds, a view released at t can be handed to a request made before t+30s; after that the
        // upstream is disposed.
        val replayableOnce = upstream.replay(1)
            .refCount(1, maxReuseAge, TimeUnit.MILLISECONDS)
            .cast(TmgAdViewResponse::class.java)
        val data = PostCacheData(
            observable = replayableOnce,
        )
        // Runs when the refCount grace period ends, so the entry can never hand out a stream that
        // no longer replays anything.
        lateUpstreamDisposer = Action {
            synchronized(lastSeenByType) {
                lastSeenByType.removeEntry(request.adType, data)
                data.didUpstreamDispose = true
            }
        }
        val hooks = replayableOnce
            .doOnSubscribe { data.didSubscribe = true }
            .doOnDispose { data.didDispose = true }
            .doOnNext { data.didEmit = true }

        // When in-flight reuse is on, the entry is visible as soon as it is subscribed; otherwise
        // only after it has emitted. Either way a newer request replaces the older entry for the
        // type.
        return if (config.reuseInflight) {
            hooks.doOnSubscribe {
                lastSeenByType[request.adType] = data
            }
        } else {
            hooks.doOnNext {
                lastSeenByType[request.adType] = data
            }
        }
    }

    private fun getLastSeenForType(adType: AdType): Observable<TmgAdViewResponse> {
        return lastSeenByType[adType].asMaybe()
            .filter {
                it.isEligible()
            }
            .doOnEmpty {
                AdsLogging.logd("No eligible previous ad for $adType; calling delegate", TAG)
            }
            .doOnSuccess {
                AdsLogging.logd("Starting with last emitted eligible response for $adType: $it", TAG)
            }
            .flatMapObservable { data ->
                data.observable
                    .doOnSubscribe { data.didDispose = false }
                    .doOnDispose { data.didDispose = true }
            }
    }

    private fun initCache(adType: AdType): Observable<CacheConfig> {
        return adsConfig
            .map { it.cacheConfigForAdType(adType) }
            .doOnNext { AdsLogging.logd("Initializing $adType post cache with size ${it.size}", TAG) }
            .filter {
                it.size > 0
            }
            .replay(1)
            .refCount()
            .distinctUntilChanged()
    }

    private fun isPostCacheRelevant(request: TmgAdRequest): Boolean = request.adType.isViewType

    override fun describe(): String = "$TAG($lastSeenByType)${delegate.describeNext()}"

    override fun destroy() {
        AdsLogging.logd("destroy()", TAG)
        lastSeenByType.clear()
    }

    override fun initialize(): Completable {
        return delegate.initialize()
    }

    override fun requestAd(request: TmgAdRequest): Observable<out TmgAdResponse> {
        // Non-view ad types skip caching entirely.
        if (!isPostCacheRelevant(request)) return delegate.requestAd(request)
        return configFor(request)
            .take(1)
            .switchMap { config ->
                val cached = getLastSeenForType(request.adType)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnFirst {
                        // Since we no longer have a "parent" container that knows about this
                        // view, we "lock it in" with a transient state, which will prevent the
                        // system from trying to save the view state.
                        it.adView.setHasTransientState(true)

                        // Ensure that we've successfully removed from a previous location
                        if (it.adView.parent !is TmgAdMediatorView) {
                            (it.adView.parent as? ViewGroup)
                                ?.removeViewInLayout(it.adView)
                        }
                    }
                val delegate = delegateUpstream(request, config)
                // A cached response that has not arrived within one second, or that fails, is
                // dropped and the new request continues alone.
                if (config.reloadOnReuse || request.isForceReload) {
                    // Take the cached value if it arrives within a second, then continue with
                    // a new one.
                    cached
                        .take(1)
                        .timeout(1, TimeUnit.SECONDS)
                        .onErrorResumeNext(Observable.empty<TmgAdViewResponse>())
                        .concatWith(delegate)
                } else {
                    // Try the cached response first, otherwise request a new one.

                    // Notes:
                    //   * onErrorResumeNext handles cases where the cached stream fails
                    //   * switchIfEmpty handles cases where there is no eligible cached entry
                    cached.onErrorResumeNext(delegate)
                        .switchIfEmpty(delegate)
                }
            }
    }

    /**
     * Entry used to access resolved and cached data for post caching.
     */
    data class PostCacheData(
        @Volatile var didSubscribe: Boolean = false,
        @Volatile var didEmit: Boolean = false,
        @Volatile var didDispose: Boolean = false,
        @Volatile var didUpstreamDispose: Boolean = false,
        val observable: Observable<TmgAdViewResponse>,
    ) {
        /**
         * Reusable only after a consumer subscribed and then released it, which frees the view,
         * and while the upstream is still connected.
         */
        internal fun isEligible(): Boolean = didSubscribe && didDispose && !didUpstreamDispose
    }

    private companion object {
        private const val TAG = "PostCacheMediator"
    }
}
