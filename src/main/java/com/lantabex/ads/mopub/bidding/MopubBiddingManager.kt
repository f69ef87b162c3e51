/*
 * Each attachBids call runs one bid collection. Mrec requests use the mrec bidders and timeout,
 * and every other ad type uses the banner ones. The collection's state (keywords, extras, pending
 * count, finished flag) lives in locals that finish, the timeout and the bidder callbacks all
 * capture. That state is only touched on the main looper, where both the timeout and every answer
 * are posted. The finished flag lets whichever comes first, the last answer or the timeout, end
 * the collection, and later events are ignored.
 */
package com.lantabex.ads.mopub.bidding

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.lantabex.ads.AdType
import com.lantabex.ads.AdsLogging
import com.lantabex.ads.TmgAds
import com.lantabex.ads.mopub.MopubKeyword
import com.lantabex.ads.mopub.MopubViewUtils
import com.mopub.mobileads.MoPubView

/**
 * Collects the bids of the configured bidders before a MoPub view loads its ad: async bidders
 * attach theirs at once; sync bidders are asked with the view's local extras and waited for until
 * all answered or the ad type's timeout ran out. The keywords received go on the view, their local
 * extras entries into its local extras, and then the listener is told, on the main thread.
 */
@Deprecated("Each network should register itself as a bidder, using PluginsRegistry")
class MopubBiddingManager @JvmOverloads constructor(
    val config: MopubBiddingConfig,
    bidderClasspaths: MopubBidderClasspaths = MopubBidderClasspaths()
) {

    /**
     * waterfallRequestId is handed back unchanged so the caller can match this answer to its
     * request.
     */
    interface OnBidsAttachedListener {
        fun onBidsAttached(attachedBidKeywords: List<MopubKeyword>, waterfallRequestId: Int)
    }

    private val mapping = MopubBidderMapping(config, bidderClasspaths)
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Built on the first banner request; only a configured millennial async entry yields a bidder,
     * so the list holds at most one.
     */
    private val bannerAsyncBidders: List<MopubAsyncBidder> by lazy {
        listOfNotNull(config.banner?.async?.millennial?.let { MillennialMopubBannerAsyncBidder(it) })
    }

    private val mrecAsyncBidders: List<MopubAsyncBidder> by lazy {
        listOfNotNull(config.mrec?.async?.millennial?.let { MillennialMopubMrecAsyncBidder(it) })
    }

    fun attachBids(view: MoPubView, adType: AdType, waterfallRequestId: Int, listener: OnBidsAttachedListener) {
        val (syncBidders, asyncBidders, timeoutMillis) = when (adType) {
            AdType.Mrec -> Triple(mapping.mrecSyncBidders, mrecAsyncBidders, config.mrec?.timeoutMillis)
            else -> Triple(mapping.bannerSyncBidders, bannerAsyncBidders, config.banner?.timeoutMillis)
        }
        asyncBidders.forEach { it.attachBids(view) }

        // With no sync bidders the listener is called at once, on the caller's thread, with an
        // empty list, and no timeout is posted.
        if (syncBidders.isEmpty()) {
            listener.onBidsAttached(emptyList(), waterfallRequestId)
            return
        }

        val keywords = mutableListOf<MopubKeyword>()
        val extras = mutableListOf<Pair<String, Any>>()
        // Each onBidReceived call counts as one answer; e.g. with three bidders pending goes 3, 2,
        // 1, 0, and the answer that reaches 0 ends the collection.
        var pending = syncBidders.size
        var finished = false

        fun finish() {
            if (finished) return
            finished = true
            // The lists are copied, so the view and the listener get snapshots taken at this
            // moment.
            if (keywords.isNotEmpty()) MopubViewUtils.attachKeywords(view, keywords.toList())
            if (extras.isNotEmpty()) MopubViewUtils.attachLocalExtras(view, extras.toList())
            AdsLogging.logd("attached ${keywords.size} bid keywords for waterfall request $waterfallRequestId.", LOG_TAG)
            listener.onBidsAttached(keywords.toList(), waterfallRequestId)
        }

        val timeout = Runnable {
            if (!finished) {
                AdsLogging.logd("bid requests for waterfall request $waterfallRequestId timed out.", LOG_TAG)
                // Every sync bidder is cancelled, including those that already answered; the
                // answers gathered so far are still attached.
                syncBidders.forEach { it.cancelBidRequest(waterfallRequestId) }
                finish()
            }
        }
        // Posted before any request goes out, so time spent inside requestBid counts against it;
        // without timeoutMillis it is 1000 ms. E.g. two of three bidders answer within 1000 ms:
        // the timeout fires, cancels the requests and attaches those two answers.
        mainHandler.postDelayed(timeout, timeoutMillis ?: DEFAULT_TIMEOUT_MILLIS)

        // A view without local extras gives the bidders an empty map, and every bidder receives
        // the same map.
        @Suppress("UNCHECKED_CAST")
        val localExtras = (view.getLocalExtras() ?: emptyMap<String, Any>()) as Map<String, Any>
        syncBidders.forEach { bidder ->
            bidder.requestBid(waterfallRequestId, localExtras, object : MopubSyncBidder.Listener {
                override fun onBidReceived(bidKeywords: List<MopubKeyword>, localExtrasObject: Pair<String, Any>?) {
                    mainHandler.post {
                        // Answers posted after the timeout or after the final answer are dropped.
                        if (finished) return@post
                        keywords.addAll(bidKeywords)
                        localExtrasObject?.let { extras.add(it) }
                        pending--
                        if (pending == 0) {
                            // Drops the pending timeout so it does not linger; its own finished
                            // check would stop it anyway.
                            mainHandler.removeCallbacks(timeout)
                            finish()
                        }
                    }
                }
            })
        }
    }

    companion object {
        private const val LOG_TAG = "com.lantabex.ads.mopub.bidding"
        private const val DEFAULT_TIMEOUT_MILLIS = 1000L

        /** The context bidders initialize their SDKs with. */
        @JvmStatic
        val appContext: Context
            get() = TmgAds.appContext
    }
}
