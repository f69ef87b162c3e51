/*
 * Wraps another AdMediator with per-type caches of ads. The first initialize reads the ads config
 * once, then builds and primes a TmgTypedAdCache for each of banner, mrec and native whose size is
 * above zero, and only then initializes the delegate. requestAd waits for that step and serves
 * from the matching cache, or passes the request to the delegate when that type has no cache.
 * Every cache goes into one CompositeDisposable, which destroy disposes along with the delegate.
 * forcePrimeCache can replace an existing empty cache with a newly primed one.
 */
package com.lantabex.ads.caching.mediator

import androidx.annotation.VisibleForTesting
import com.lantabex.ads.AdType
import com.lantabex.ads.AdsLogging
import com.lantabex.ads.config.TmgAdsConfigRepository
import com.lantabex.ads.mediator.AdMediator
import com.lantabex.ads.mediator.TmgAdRequest
import com.lantabex.ads.mediator.TmgAdResponse
import com.lantabex.ads.utils.describeNext
import com.lantabex.ads.utils.plusAssign
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Both arguments are used during construction: delegate.describe() runs to pick mediationKey, and
 * config.getAdsConfig() is called to build adsConfig.
 */
internal class CachingMediator constructor(
    private val delegate: AdMediator,
    config: TmgAdsConfigRepository
) : AdMediator {
    companion object {
        private const val TAG = "CachingMediator"
    }

    /**
     * A type missing from this map is not cached, and its requests go straight to the delegate.
     */
    @VisibleForTesting
    internal val caches = mutableMapOf<AdType, TmgTypedAdCache>()

    // always read from the delegate's description; the backing field is only written by the setter
    private var adNetworkInfo: String? = null
        get() = delegate.describe()
        set(value) {
            field = if (field == null) "" else value
        }

    // config key picked from the network named in the delegate's description
    private val mediationKey = when {
        // The checks run in order, so a description that names both Applovin and Nimbus yields
        // "applovin".
        adNetworkInfo?.contains("Applovin") == true -> "applovin"
        adNetworkInfo?.contains("Nimbus") == true -> "nimbus"
        adNetworkInfo?.contains("Mock") == true -> "mock"
        else -> ""
    }

    /**
     * Only the first config emission is used; it is built on the io scheduler and shared through
     * replay(1).refCount() among subscribers that overlap.
     */
    private val adsConfig = config.getAdsConfig()
        .map { CachingMediatorConfig(it, mediationKey) }
        .subscribeOn(Schedulers.io())
        .take(1L)
        .replay(1)
        .refCount()

    /**
     * Set only once initCaches completes; until then describe reports "uninitialized".
     */
    private var isInitialized = false
    /**
     * defer plus cache() means the caches are built once, on the first subscription; later
     * initialize calls replay that completion or error.
     */
    private val initCaches = Completable.defer {
        // With size 0, filter passes nothing, so switchMapCompletable completes without creating a
        // cache.
        fun initCache(type: AdType) = adsConfig.map { it.cacheConfigForAdType(type) }
            .doOnNext { config ->
                AdsLogging.logd(
                    "Initializing $type cache with size ${config.size}",
                    TAG
                )
            }
            .filter { config -> config.size > 0 }
            .switchMapCompletable { config ->
                TmgTypedAdCache(delegate, type, config).also {
                    // The cache is put in the map and registered for disposal before primeCache is
                    // subscribed.
                    caches[type] = it
                    disposables += it
                }.primeCache()
            }

        // The three types are set up together; the whole step completes only when all three do,
        // and fails if any one fails.
        Completable.merge(
            listOf(
                initCache(AdType.Banner),
                initCache(AdType.Mrec),
                initCache(AdType.Native)
            )
        )
    }.doOnComplete { isInitialized = true }.cache()

    /**
     * It is declared after initCaches, but initCaches touches it only inside defer, which runs
     * after construction.
     */
    private val disposables = CompositeDisposable()

    /**
     * Returns null when the type has no cache.
     */
    public fun checkIfCacheEmptyForAdType(adType: AdType): Boolean? {
        return caches[adType]?.cacheIsEmpty()
    }

    override fun describe(): String {
        val statistics =
            if (isInitialized) "caches=${caches.values}" else "uninitialized"

        return "CachingMediator($statistics)" + describeNext(delegate)
    }

    /**
     * The caches are disposed before the delegate is destroyed.
     */
    override fun destroy() {
        disposables.dispose()
        delegate.destroy()
    }

    /**
     * Does nothing when the size is 0 or when no cache exists for the type, because cacheIsEmpty()
     * is then null, which is not true.
     */
    fun forcePrimeCache(adType: AdType): Completable {
        return initialize().andThen(
            adsConfig.map { it.cacheConfigForAdType(adType) }
                .doOnNext { config ->
                    AdsLogging.logd(
                        "Priming $adType cache with size ${config.size}. Cache is empty:" +
                            " ${caches[adType]?.cacheIsEmpty()}",
                        "CachingMediator"
                    )
                }
                .filter { config ->
                    config.size > 0 && caches[adType]?.cacheIsEmpty() == true
                }
                .switchMapCompletable { config ->
                    TmgTypedAdCache(delegate, adType, config).also {
                        // CompositeDisposable.remove also disposes the old cache before the new
                        // one takes its place.
                        caches[adType]?.let { old -> disposables.remove(old) }
                        caches[adType] = it
                        disposables += it
                    }.primeCache(true)
                }
        )
    }

    /**
     * The caches are primed first, and the delegate initializes only after that.
     */
    override fun initialize(): Completable = initCaches.andThen(delegate.initialize())

    override fun requestAd(request: TmgAdRequest): Observable<out TmgAdResponse> {
        AdsLogging.logd("CachingMediator.requestAd $request", TAG)

        return initialize().andThen(
            Observable.defer {
                caches[request.adType].let { cache ->
                    if (cache == null) {
                        AdsLogging.logd("CachingMediator cannot handle requests for ${request.adType}")
                        return@defer delegate.requestAd(request)
                    }
                    return@defer cache.nextAd(request, request.adUnitId)
                }
            }
        )
    }
}

/**
 * Wraps this [AdMediator] in a [CachingMediator] configured with the given cache sizes.
 *
 * @param bannerSize cache size for banner ads.
 * @param mrecSize cache size for mrec ads.
 * @param nativeSize cache size for native ads.
 */
fun AdMediator.withCaching(
    bannerSize: Int = 0,
    mrecSize: Int = 0,
    nativeSize: Int = 0,
): AdMediator {
    // Sizes left at 0 produce no caches once the mediator reads its config, so requests then go to
    // this mediator.
    val repo = CachingMediatorConfig.createTmgAdsConfigRepository(bannerSize, mrecSize, nativeSize)
    return CachingMediator(this, repo)
}
