/*
 * Decorates another AdMediator: it collects bids from every registered TmgAdBidder and folds their
 * keywords and extras into the request before passing it to the delegate. Config from the
 * repository is mapped into a shared, replayed BiddingConfig stream. Both bidder initialization
 * and bid requests read that stream. Initialization runs once and is cached. Every bid-enabled
 * request waits on it, even when initialize() deferred it. Bidder failures and timeouts are
 * swallowed or turned into responses, so the ad request still reaches the delegate.
 */
@file:JvmName("BiddingMediatorLogKt")

package com.lantabex.ads.bidding.mediator

import com.lantabex.ads.AdType
import com.lantabex.ads.AdsLogging
import com.lantabex.ads.USE_LOGD
import com.lantabex.ads.TmgAds
import com.lantabex.ads.bidding.TmgAdBidder
import com.lantabex.ads.bidding.TmgBidKeyedError
import com.lantabex.ads.bidding.TmgBidResponse
import com.lantabex.ads.bidding.config.BiddingConfig
import com.lantabex.ads.config.TmgAdsConfigRepository
import com.lantabex.ads.mediator.AdMediator
import com.lantabex.ads.mediator.TmgAdRequest
import com.lantabex.ads.mediator.TmgAdResponse
import com.lantabex.ads.plugin.PluginsRegistry
import com.lantabex.ads.utils.describeAll
import com.lantabex.ads.utils.describeNext
import java.util.concurrent.TimeUnit
import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * [AdMediator] wrapper that requests and extracts additional information from bidders and
 * passes it in form of a single [TmgAdRequest] further the chain.
 *
 * @param delegate is a source of [TmgAdResponse] for requests provided by this object
 */
class BiddingMediator internal constructor(
    private val delegate: AdMediator,
    repo: TmgAdsConfigRepository,
) : AdMediator {
    /**
     * Allows to defer initialization of bidders.
     * Doesn't affect already initialized instance
     * (e.g. always set as early as possible).
     */
    internal var deferInit: Boolean = false

    /**
     * The first match wins, checked in the order shown. A description containing both "Applovin"
     * and "Nimbus" yields "applovin". This reads delegate.describe() during construction, through
     * the getter below.
     */
    private val biddingNetworkKey = when {
        adNetworkInfo.contains("Applovin") -> "applovin"
        adNetworkInfo.contains("Nimbus") -> "nimbus"
        adNetworkInfo.contains("Mock") -> "mock"
        else -> ""
    }

    /**
     * False if NewTmgAdsConfigRepository is used, true for any other repository.
     */
    private val legacyBiddingConfig = repo::class.java.simpleName != "NewTmgAdsConfigRepository"

    /**
     * Legacy repositories have their container migrated with the network key before wrapping.
     * replay(1).refCount() shares one upstream subscription and hands the latest config to late
     * subscribers.
     */
    private val biddingConfig: Observable<BiddingConfig> = repo.getAdsConfig().map { configContainer ->
        val configV2passed = if (legacyBiddingConfig) {
            configContainer.migrateToConfigV2(biddingNetworkKey)
        } else configContainer
        BiddingConfig(configV2passed, biddingNetworkKey)
    }
        .replay(1).refCount()

    /**
     * Only the first config is used. Each bidder initializes on the computation scheduler, limited
     * to config.timeout seconds. Its errors are logged remotely and then completed, so one failing
     * bidder cannot fail the merge. cache() runs this at most once and replays the result.
     */
    private val initializer: Completable = biddingConfig
        .take(1)
        .switchMapCompletable { config ->
            if (AdsLogging.enabled) {
                AdsLogging.logd("Initializing bidders now", TAG, null)
            }
            if (legacyBiddingConfig && AdsLogging.enabled) {
                AdsLogging.logw("BiddingMediator is initialized with the legacy config. " +
                        "Please consider migrating to the shared config service", TAG, null)
            }
            registeredBidders.map { bidder ->
                bidder
                    .initialize(config)
                    .subscribeOn(Schedulers.computation())
                    .timeout(config.timeout, TimeUnit.SECONDS)
                    .doOnError { TmgAds.remoteLogger.logException(it) }
                    .onErrorComplete()
            }
                .let(Completable::merge)
        }
        .onErrorComplete()
        .cache()

    /**
     * defer makes deferInit be read at subscription time, not at construction.
     */
    private val initUnlessDeferred = Completable.defer {
        if (deferInit) {
            if (AdsLogging.enabled) {
                AdsLogging.logd("Initialization has been deferred", TAG, null)
            }
            Completable.complete()
        } else { initializer }
    }

    private val adNetworkInfo get() =
        delegate.describe()

    private val registeredBidders get() =
        PluginsRegistry.singleton.plugins().filterIsInstance<TmgAdBidder>()

    /**
     * With no bidders this gives "BiddingMediator(no bidders)" followed by the delegate's
     * description.
     */
    override fun describe(): String {
        val registeredBidders = registeredBidders
        val bidders = if (registeredBidders.isEmpty()) "(no bidders)" else
            "\nbidders: {${registeredBidders.describeAll()}\n}".prependIndent("    ")
        return "BiddingMediator$bidders${delegate.describeNext()}"
    }

    /**
     * Bidders start only after the delegate has initialized successfully. A delegate error skips
     * them.
     */
    override fun initialize(): Completable =
        delegate.initialize().andThen(initUnlessDeferred)

    override fun requestAd(request: TmgAdRequest): Observable<out TmgAdResponse> {
        AdsLogging.logd("BiddingMediator.requestAd $request", TAG)

        // Blocked requests and native requests bypass bidding and go straight to the delegate.
        if (request.isBiddingBlocked()) {
            if (AdsLogging.enabled) {
                AdsLogging.logd("BiddingMediator disabled due to request extra", TAG, null)
            }
            return delegate.requestAd(request)
        } else if (request.adType == AdType.Native) {
            if (AdsLogging.enabled) {
                AdsLogging.logd("BiddingMediator does not support native ads", TAG, null)
            }
            return delegate.requestAd(request)
        }

        // There is one stream per bidder. Each takes the first config and derives its timeout from
        // the request-and-bidder section. Errors become responses: keyed errors convert
        // themselves, and other errors give empty keywords plus an "error" extra.
        val mergeBids = registeredBidders.map { bidder ->
            biddingConfig.take(1).switchMap { config ->
                val requestConfig = config.forRequest(request, bidder.networkName)
                val bidRequest = bidder.requestBid(request.toBidRequest(config.forRequest(bidder.networkName)))
                    .timeout(requestConfig.timeout, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .toObservable()
                    .onErrorReturn { err ->
                        if (err is TmgBidKeyedError) err.toResponse()
                        else TmgBidResponse(emptyMap(), "error" to err as Any)
                    }
                // toList waits for every bidder. With zero bidders the empty merge completes at
                // once, and the request goes on with no added keywords.
                bidRequest
            }
        }
            .let { requests ->
                Observable.merge<TmgBidResponse>(requests)
                    .observeOn(Schedulers.computation())
                    .toList(requests.size.coerceAtLeast(1))
            }
            .map { bidResponses ->
                val bidKeywords = request.keywords.toMutableMap()
                // Responses arrive in completion order, so on a duplicate key the bidder that
                // answered last wins.
                for (response in bidResponses) {
                    bidKeywords.putAll(response.bidKeywords)
                }
                // Extras are folded from the request's own extras with +, in the same arrival
                // order.
                val bidExtra = request.extras
                        .let { baseExtras -> bidResponses.asSequence()
                                .mapNotNull { it.extras }
                                .fold(baseExtras) { acc, extras -> acc + extras } }
                request.copy(extras = bidExtra, keywords = bidKeywords)
            }

        // Subscribing here triggers the cached initializer if it has not run yet, regardless of
        // deferInit. Later requests reuse its completion.
        val requestSingle = initializer.andThen(mergeBids)

        // Only the keywords and extras from the merged request are carried onto a fresh copy of
        // the original request.
        return requestSingle.flatMapObservable { requestWithBidExtra ->
            val requestKeywords = requestWithBidExtra.keywords
            val requestExtra = requestWithBidExtra.extras
            val requestWithKeywords = request.copy(extras = requestExtra, keywords = requestKeywords)
            delegate.requestAd(requestWithKeywords)
        }
    }

    /**
     * Only the delegate is destroyed. Bidders obtained from the plugin registry are left
     * untouched.
     */
    override fun destroy() {
        delegate.destroy()
    }
}

/**
 * File-private tag used by every log call in this file.
 */
@Deprecated(USE_LOGD)
private const val TAG = "BiddingMediator"
