package com.lantabex.ads.caching

import com.google.gson.Gson
import com.lantabex.ads.AdType
import com.lantabex.ads.AdsLogging
import com.lantabex.ads.TmgAd
import com.lantabex.ads.TmgAdFetcher
import java.util.ArrayDeque
import java.util.Queue

/**
 * Ads cache provides functionality to create a cache for a specific ad type and configuration.
 * The cache handles filling/re-filling the cache according to the provided config.
 * @param adFetcher reference to the object responsible for requesting ads
 */
@Deprecated("To be replaced by CachingMediator")
class TmgAdsCache constructor(
    val adType: AdType,
    val config: TmgAdsCacheConfig,
    private var adFetcher: TmgAdFetcher?,
    val name: String = "${adType.name}-cache"
) {
    /**
     * Notified whenever an ad is loaded into this cache.
     * Cleared when the cache is destroyed.
     */
    var statsListener: AdStatsListener? = null

    /**
     * Used for logging
     * Defaults to `com.lantabex.ads.caching.$name`
     */
    val logTag: String = "com.lantabex.ads.caching.$name"

    /**
     * Ads are handed out from the front, so the oldest cached ad goes first and prependAd puts its
     * ad ahead of the rest.
     */
    private val cachedAds: MutableList<TmgAd> = mutableListOf()
    /**
     * First-in, first-out: the listener that has waited longest receives the next returned ad.
     */
    private var waitingListeners: Queue<AdCacheListener> = ArrayDeque()
    private var consecutiveFailedRequestsCount = 0
    /**
     * Null means requests are allowed; otherwise it holds the time the retry limit was exceeded.
     */
    private var failedRequestRetryLimitTimestamp: Long? = null
    private var destroyed: Boolean = false
    private var loadingNextAd: Boolean = false
    private var requestedFirstAd: Boolean = false

    /**
     * Sees every loaded ad, including ads handed straight to a waiting listener.
     */
    interface AdStatsListener {
        fun onAdLoaded(ad: TmgAd)
    }

    /**
     * Receives one ad per wait; name() is used only in log output.
     */
    interface AdCacheListener {
        fun onAdReturned(ad: TmgAd)
        fun name(): String
    }

    /**
     * A single listener instance is shared by every fetch this cache makes.
     */
    private val adFetcherListener = object : TmgAdFetcher.Listener {

        override fun onAdFailed() {
            // Callbacks that arrive after destroy() are ignored, so no new fetch starts.
            if (destroyed) {
                AdsLogging.logd(
                    "onAdFailed was called for ${this@TmgAdsCache.name} but the cache was already destroyed.",
                    logTag
                )
                return
            }
            loadingNextAd = false
            // With retryLimit = 3, failures 1 to 3 each trigger another fetch. The 4th starts the
            // disable window. Later failures neither fetch nor restart the window.
            consecutiveFailedRequestsCount++
            if (consecutiveFailedRequestsCount <= config.retryLimit) {
                AdsLogging.logd(
                    "failed to return ad to ${this@TmgAdsCache.name}, "
                            + "$consecutiveFailedRequestsCount consecutive requests failed, retrying: "
                            + "{maxRetries = ${config.retryLimit}}.",
                    logTag
                )
                fill()
            } else if (consecutiveFailedRequestsCount == config.retryLimit + 1) {
                AdsLogging.logd(
                    "failed to return ad to ${this@TmgAdsCache.name}, "
                            + "$consecutiveFailedRequestsCount consecutive requests failed, disabling new requests for "
                            + "${config.retryFailureDisableDurationMillis}ms: "
                            + "{maxRetries = ${config.retryLimit}}.",
                    logTag
                )
                failedRequestRetryLimitTimestamp = System.currentTimeMillis()
            }
        }

        override fun onAdReturned(ad: TmgAd) {

            // Nobody can take ownership of an ad that arrives after destroy(), so it is destroyed
            // here.
            if (destroyed) {
                AdsLogging.logd(
                    "$ad was returned to ${this@TmgAdsCache.name} "
                            + "but the cache was already destroyed, the ad will be destroyed.",
                    logTag
                )
                ad.destroy()
                return
            }


            // A success clears all failure state, which gives the next run of failures a full
            // retry budget.
            loadingNextAd = false
            consecutiveFailedRequestsCount = 0
            failedRequestRetryLimitTimestamp = null

            statsListener?.onAdLoaded(ad)

            val nextListener = waitingListeners.poll()

            if (nextListener == null) {
                cachedAds.add(ad)
                AdsLogging.logd(
                    "${ad.name} returned to ${this@TmgAdsCache.name}, which has no waiting listener "
                            + "so it has been added to the cache: {newCachedAdCount = ${cachedAds.size}}}.",
                    logTag
                )
            } else {
                AdsLogging.logd(
                    "${ad.name} returned to ${this@TmgAdsCache.name}: "
                            + "{waitingListener = ${nextListener.name()}, cachedAdCount = ${cachedAds.size}}.",
                    logTag
                )
                nextListener.onAdReturned(ad)
            }

            // Refill after every returned ad, so fetches chain one at a time until the cache
            // reaches its size.
            fill()
        }
    }

    init {
        AdsLogging.logd(
            "$name created: {config = $config, adFetcher = ${adFetcher?.name()}}.",
            logTag
        )
        // Eager fill. Otherwise the first removeOrFetchNextAd call starts filling.
        if (!config.waitUntilFirstRequestToFill) {
            fill()
        }
    }

    companion object {
        fun newFromJson(
            adType: AdType,
            jsonConfig: String,
            adFetcher: TmgAdFetcher,
            name: String = "${adType.name}-cache"
        ): TmgAdsCache? {
            // A malformed config yields null instead of throwing.
            return try {
                return TmgAdsCache(adType, Gson().fromJson(jsonConfig, TmgAdsCacheConfig::class.java), adFetcher, name)
            } catch (e: Exception) {
                AdsLogging.logd("failed to parse json config: $jsonConfig", "com.lantabex.ads.caching.parseConfig", throwable = e)
                null
            }
        }
    }

    /**
     * Convenience function to get the number of ads in the cache.
     * @return the number of ads in the cache
     */
    fun cachedAdCount(): Int {
        return cachedAds.size
    }

    /**
     * Remove an AdCacheListener from the waiting listeners.
     * @param listener an AdCacheListener to remove from the waiting listeners.
     */
    fun clearListener(listener: AdCacheListener) {
        // Removes only the first match. removeOrFetchNextAd never queues the same listener twice.
        if (waitingListeners.remove(listener)) {
            AdsLogging.logd("removed AdCacheListener ${listener.name()} from waiting listeners.", logTag)
        } else {
            AdsLogging.logd(
                "attempted to remove AdCacheListener ${listener.name()} from waiting listeners "
                        + "but it wasn't found.",
                logTag
            )
        }
    }

    /**
     * Destroy any cached ads, reset the listener queue.
     * This TmgAdsCache instance should not be used after being destroyed.
     */
    fun destroy() {
        // Calling destroy() again does nothing.
        if (destroyed) {
            return
        }
        destroyed = true
        AdsLogging.logd(
            "destroying $name: "
                    + "{cachedAdCount = ${cachedAds.size}, "
                    + "clearedListeners = ${waitingListeners.joinToString(", ") { it.name() }}}.",
        )
        // Listeners are dropped, so an ad that arrives late is destroyed instead of delivered.
        waitingListeners.clear()
        cachedAds.forEach { it.destroy() }
        statsListener = null
    }

    /**
     * Fill the cache up to its configured size.
     */
    fun fill() {
        if (destroyed) return
        // A zero-size cache keeps nothing but still fetches on demand. With size 0 and one waiting
        // listener, the request goes ahead.
        if (loadingNextAd || (cachedAds.size >= config.size && !(config.size == 0 && waitingListeners.isNotEmpty()))) {
            return
        }
        if (config.waitUntilFirstRequestToFill && !requestedFirstAd) {
            return
        }
        // Cooldown check. If the timestamp is T and the duration is 60000 ms, no request is made
        // before T + 60000.
        failedRequestRetryLimitTimestamp?.let {
            if (it + config.retryFailureDisableDurationMillis > System.currentTimeMillis()) {
                AdsLogging.logd(
                    "cannot request ad for $name for "
                            + "${(it + config.retryFailureDisableDurationMillis) - System.currentTimeMillis()}ms "
                            + "because $consecutiveFailedRequestsCount consecutive requests failed: "
                            + "{retryLimit = ${config.retryLimit}, "
                            + "retryFailureDisableDurationMillis = ${config.retryFailureDisableDurationMillis}}.",
                    logTag
                )
                return
            }
            AdsLogging.logd(
                "re-enabling $name, ${config.retryFailureDisableDurationMillis}ms have elapsed"
                        + " since the retry limit of ${config.retryLimit} was exceeded, "
                        + "resetting failed request count to 0.",
                logTag
            )
            // After the cooldown, the full retry budget is available again.
            consecutiveFailedRequestsCount = 0
            failedRequestRetryLimitTimestamp = null
        }

        // With no fetcher, nothing is requested and ads arrive only through prependAd.
        if (!loadingNextAd
            && adFetcher != null
            && (cachedAds.size < config.size || (config.size == 0 && waitingListeners.isNotEmpty()))
        ) {
            AdsLogging.logd(
                "requesting new ad for ${this.name} from ${adFetcher?.name()} {cachedAds = $cachedAds}.",
                logTag
            )
            loadingNextAd = true
            adFetcher?.fetchAd(adFetcherListener)
        }
    }

    /**
     * Prepend the provided ad to the cached ads.
     * @param tmgAd the TmgAd to prepend to the cache.
     */
    fun prependAd(tmgAd: TmgAd) {
        AdsLogging.logd("prepending ${tmgAd.adType.name}(requestId = ${tmgAd.id}) ad to $name.", logTag)
        if (destroyed) {
            tmgAd.destroy()
            return
        }
        // handled like a returned ad, without touching the state of a fetch in flight
        consecutiveFailedRequestsCount = 0
        failedRequestRetryLimitTimestamp = null
        statsListener?.onAdLoaded(tmgAd)
        val nextListener = waitingListeners.poll()
        if (nextListener == null) {
            cachedAds.add(0, tmgAd)
        } else {
            nextListener.onAdReturned(tmgAd)
        }
        fill()
    }

    /**
     * Attempt to get an ad from the cache immediately, or fetch the next ad and pass it to the listener.
     * @param listener the listener which will receive the ad.
     * If no ad is cached, the listener is added to the waiting listeners until an ad is available.
     */
    fun removeOrFetchNextAd(listener: AdCacheListener) {
        // Marks demand, so a cache set to waitUntilFirstRequestToFill starts filling from here.
        requestedFirstAd = true
        // Expired ads are purged and destroyed before one is chosen, so callers never receive an
        // expired ad.
        cachedAds.filter { it.expired() }.let { expiredAds ->
            cachedAds.removeAll(expiredAds)
            expiredAds.forEach { it.destroy() }
        }
        val nextAd = cachedAds.firstOrNull()

        if (nextAd == null) {
            AdsLogging.logd(
                "no cached ad is available from the $name for ${listener.name()}, "
                        + "adding to waiting listeners at position ${waitingListeners.size}.",
                logTag
            )
            // A listener already waiting is not queued again, so it receives only one ad.
            if (!waitingListeners.contains(listener)) waitingListeners.add(listener)
        } else {
            AdsLogging.logd(
                "removing ${adType.name} ad from the $name and returning to ${listener.name()}.",
                logTag
            )
            // The cache gives up the ad before handing it over.
            cachedAds.remove(nextAd)
            listener.onAdReturned(nextAd)
        }
        fill()
    }

    /**
     * Use to replace ad fetcher at runtime.
     * Refills the cache with the new fetcher.
     * @param adFetcher An object which implements the TmgAdFetcher interface.
     */
    fun updateAdFetcher(adFetcher: TmgAdFetcher?) {
        // Same fetcher by equality: no log and no refill.
        if (this.adFetcher == adFetcher) return

        AdsLogging.logd(
            "switching ad fetcher for $name from ${this.adFetcher?.name()} to ${adFetcher?.name()}.",
            logTag
        )
        // A null fetcher stops new requests but keeps the cached ads.
        this.adFetcher = adFetcher

        fill()
    }
}
