/*
 * Keeps a queue of ad requests for one ad type that are already running, in front of an
 * AdMediator, and serves them before asking the mediator for a new ad. cacheFromDelegate starts a
 * request, shares its latest ad through replay(1).refCount() and adds it to the queue. fillCache
 * tops the queue up for each ad unit id and then to an overall size. nextAd takes a queued entry,
 * asks for a replacement, and falls back to a fresh request once the cached ad expires. primeCache
 * does the first fill, and clear or dispose stop the background subscriptions.
 */
package com.lantabex.ads.caching.mediator

import androidx.annotation.VisibleForTesting
import com.lantabex.ads.AdType
import com.lantabex.ads.TmgAds
import com.lantabex.ads.mediator.AdMediator
import com.lantabex.ads.mediator.TmgAdRequest
import com.lantabex.ads.mediator.TmgAdResponse
import com.lantabex.ads.mediator.addExtras
import com.lantabex.ads.mediator.traits.cacheExpiry
import com.lantabex.ads.utils.plusAssign
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * Request extra carrying the cache size, set on the default initial request and by nextAd.
 */
const val EXTRA_PRECACHE_SIZE = "tmg.x.precache.size"

/**
 * Flag that fillCache adds to the request when priming is forced.
 */
const val EXTRA_MANUAL_PRIMING = "tmg.x.precache.manual_prime"

/**
 * Extra holding the list of ad unit ids that tmgPrecacheMultipleAdUnitIds reads back.
 */
const val EXTRA_PRECACHE_FOR_MULTIPLE_AD_UNIT_IDS = "tmg.x.precache.multiple.adUnitIds"

val TmgAdRequest.tmgPrecacheMultipleAdUnitIds: List<String>
    get() {
        // The cast checks only that the value is a List, not its element type; a missing or
        // non-list extra gives an empty list.
        @Suppress("UNCHECKED_CAST")
        return extras["tmg.x.precache.multiple.adUnitIds"] as? List<String> ?: emptyList()
    }

/**
 * Wraps the [delegate] with the purpose of caching [TmgAdResponse]s of a particular [adType].
 *
 * @param initialRequest the request that is only used to prime the cache.
 */
internal class TmgTypedAdCache(
        private val delegate: AdMediator,
        private val adType: AdType,
        internal val config: CacheConfig,
        private val initialRequest: TmgAdRequest = TmgAdRequest(
            adType, mutableMapOf(
                EXTRA_PRECACHE_SIZE to config.size,
                EXTRA_PRECACHE_FOR_MULTIPLE_AD_UNIT_IDS to config.adUnitIds
            )
        ),
        private val scheduler: Scheduler = Schedulers.computation()
) : Disposable {

    /**
     * Holds the background subscriptions that keep cached requests running.
     */
    private val disposables = CompositeDisposable()

    internal data class CacheEntry(val adUnitId: String?, val ad: Observable<out TmgAdResponse>)

    /**
     * Entries stay in the order they were queued, and adUnitId may be null.
     */
    @VisibleForTesting
    internal val cache = ConcurrentLinkedQueue<CacheEntry>()

    /**
     * Requests an ad, puts it into the cache and returns the ad result.
     */
    private fun cacheFromDelegate(request: TmgAdRequest): Observable<out TmgAdResponse> {
        // Merging with never keeps the stream from completing, so replay(1).refCount() keeps one
        // shared upstream and its last ad while any subscriber remains.
        val ad = delegate.requestAd(request)
                .mergeWith(Observable.never())
                .replay(1)
                .refCount()

        val disposableRef = AtomicReference<Disposable>()

        // When a consumer subscribes, this disposes the background subscription once, because
        // getAndSet clears the reference. The consumer then keeps the shared upstream alive.
        val cachedAd = ad.doOnSubscribe { disposableRef.getAndSet(null)?.dispose() }

        cache.offer(CacheEntry(request.adUnitId, cachedAd))

        // The background subscription on the io scheduler starts the request at once. On error it
        // logs the error and drops the entry, so a failed ad is not handed out.
        val toAd = ad.subscribeOn(Schedulers.io())
            .onErrorResumeNext { err: Throwable ->
                TmgAds.remoteLogger.logException(err)
                removeFromCache(cachedAd)
                Observable.empty()
            }.subscribe()

        disposableRef.set(toAd)

        disposables += toAd

        return ad
    }

    /**
     * Tries to fill the cache for the [initialRequest].
     */
    private fun fillCache(initialRequest: TmgAdRequest, manualPriming: Boolean = false): Completable {
        return Completable.fromCallable {
            var request = initialRequest
            val multiRequestAdUnitIds = initialRequest.tmgPrecacheMultipleAdUnitIds

            // With two ids in the extra, maxSize is 2; with none, it falls back to config.size.
            var maxSize = multiRequestAdUnitIds.size
            if (maxSize <= 0) {
                maxSize = config.size
            }

            val cacheMap = cache.groupBy { it.adUnitId }.mapValues { it.value.size }

            if (manualPriming) {
                request = request.addExtras(EXTRA_MANUAL_PRIMING to true)
            }

            // Each id is written onto the shared request before reuse() copies it, so afterwards
            // request carries the last id, which the checks below use.
            multiRequestAdUnitIds.forEach { adUnitId ->
                request.adUnitId = adUnitId

                val request = request.reuse()

                // Per-id shortfall: config.size 3 with 1 cached gives 2 requests; a zero or
                // negative result makes repeat run no times.
                val toPrecache = config.size - (cacheMap[adUnitId] ?: 0)

                repeat(toPrecache) {
                    cacheFromDelegate(request)
                }
            }

            if (config.waitUntilFirstRequestToFill) {
                // if this adUnitId is registered within our config to precache and its not already in the cache, request
                // it

                val adUnitIds = config.adUnitIds
                // cacheMap was taken before this fill added anything, so it only reflects entries
                // that were already queued.
                if (adUnitIds.contains(request.adUnitId) && !cacheMap.containsKey(request.adUnitId)) {
                    cacheFromDelegate(request.reuse())
                }
            }

            // This uses the live queue size, which includes entries queued above; for example,
            // maxSize 2 with 3 queued adds nothing.
            repeat(maxSize - cache.size) {
                cacheFromDelegate(request.reuse())
            }
        }
    }

    /**
     * Removes and returns the first entry whose id equals adUnitId; a null id matches only entries
     * with a null id.
     */
    private fun pollCacheForAdUnitId(adUnitId: String?): Observable<out TmgAdResponse>? {
        val iterator = cache.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.adUnitId == adUnitId) {
                iterator.remove()
                return entry.ad
            }
        }

        return null
    }

    /**
     * Will prime the cache to be filled immediately, unless [CacheConfig.waitUntilFirstRequestToFill] is set.
     *
     * @param forced skip [CacheConfig.waitUntilFirstRequestToFill] and prime the cache even if set to true
     */
    internal fun primeCache(forced: Boolean = false): Completable {
        if (config.waitUntilFirstRequestToFill && !forced) {
            return Completable.complete()
        }

        return fillCache(initialRequest, forced)
    }

    /**
     * Removes the first cache entry holding [entry].
     */
    private fun removeFromCache(entry: Observable<out TmgAdResponse>) {
        val iterator = cache.iterator()
        while (iterator.hasNext()) {
            // Observable does not override equals, so this matches the exact stream instance.
            if (iterator.next().ad == entry) {
                iterator.remove()
                break
            }
        }
    }

    internal fun cacheIsEmpty(): Boolean {
        return cache.size == 0
    }

    /**
     * Empties the queue and stops every background subscription.
     */
    internal fun clear() {
        cache.clear()
        disposables.dispose()
    }

    override fun dispose() {
        disposables.dispose()
    }

    override fun isDisposed(): Boolean {
        return disposables.isDisposed
    }

    /**
     * Tries to request an ad and prioritizes cached results over new ads
     */
    internal fun nextAd(request: TmgAdRequest, adUnitId: String?): Observable<out TmgAdResponse> {
        val cachingRequest = request.addExtras(EXTRA_PRECACHE_SIZE to config.size)

        // defer makes the fresh request and the refill start only on subscription; the refill runs
        // alongside and adds no items.
        val baseRequest = Observable.defer { delegate.requestAd(cachingRequest).mergeWith(fillCache(cachingRequest)) }

        // On a hit, cacheFromDelegate queues a replacement. The cached ad is passed on only while
        // its cacheExpiry (null counts as never) is at or after the scheduler's time, then a fresh
        // request follows; for example, expiry 1000 at time 1500 skips the cached ad.
        val cachedRequest = pollCacheForAdUnitId(adUnitId)

        if (cachedRequest == null) {
            return baseRequest
        } else {
            // Get another ad for the cache in the background
            cacheFromDelegate(cachingRequest)

            // Go again in case the cached ad has expired
            return cachedRequest
                    .cast(TmgAdResponse::class.java)
                    .takeWhile { (it.cacheExpiry ?: Long.MAX_VALUE) >= scheduler.now(TimeUnit.MILLISECONDS) }
                    .concatWith(baseRequest)
        }
    }

    override fun toString(): String {
        // Shows the queue length against config.size, for example "cache=2 of 3".
        return "TmgTypedAdCache(adType=$adType, cache=${cache.size} of ${config.size})"
    }
}
