/*
 * Runs at most one InMobi bid request at a time per instance. requestBid stores a RequestCallback,
 * initializes the InMobi SDK, then creates a bid token that reports back to that callback. The
 * callback's active flag is the shared state: cancelBidRequest, a failed initialization or the
 * first bid result clears it, and after that later results are ignored and a new request may
 * start. A valid bid reaches the listener as a MopubKeyword holding the price with two decimals,
 * plus an InmobiBid under INMOBI_BID_LOCAL_EXTRAS_KEY. An empty or failed bid arrives as an empty
 * list with null extras.
 */
package com.lantabex.ads.mopub.bidding

import android.content.Context
import com.inmobi.plugin.mopub.IMAudienceBidder
import com.mopub.common.privacy.AdsPrivacyManager
import com.mopub.mobileads.InMobiHelper
import com.lantabex.ads.AdType
import com.lantabex.ads.AdsLogging
import com.lantabex.ads.mopub.InmobiInitializer
import com.lantabex.ads.mopub.MopubKeyword
import java.text.NumberFormat
import java.util.Locale

internal class InmobiMopubCommonSyncBidder internal constructor(
    val config: MopubBiddingConfig.Sync.Inmobi,
    val width: Int,
    val height: Int,
    val adType: AdType
) {

    private val inmobiAudienceBidder = IMAudienceBidder.getInstance()
    /**
     * Callback of the most recent request; it stays set after completion with active false, and
     * both new requests and cancels are checked against it.
     */
    private var lastBidRequestCallback: RequestCallback? = null
    private var bidToken: IMAudienceBidder.BidToken? = null

    internal fun cancelBidRequest(waterfallRequestId: Int) {
        AdsLogging.logd("cancelling inmobi bid request for waterfall request $waterfallRequestId.")
        // Only the latest callback can be invalidated; any older one was already inactive when it
        // was replaced.
        if (waterfallRequestId == lastBidRequestCallback?.waterfallRequestId) {
            lastBidRequestCallback?.invalidate()
        }
    }

    internal fun requestBid(waterfallRequestId: Int, localExtras: Map<String, Any>, listener: MopubSyncBidder.Listener) {
        // With the null check first, this blocks only while the last callback is still active; for
        // example, after a bid result clears active, the next request proceeds.
        if (lastBidRequestCallback != null && lastBidRequestCallback?.active != false) {
            val logMessage =
                "not requesting inmobi ${adType.name} bid for waterfall request $waterfallRequestId because a bid request is " +
                        "already active for waterfall request ${lastBidRequestCallback!!.waterfallRequestId}."
            AdsLogging.logd(logMessage, "com.lantabex.ads.mopub.inmobi")
            return
        }

        // Without an application context nothing is stored or requested and the listener is not
        // called.
        val appContext = MopubBiddingManager.appContext ?: return

        val requestCallback = RequestCallback(
            config.adUnitId,
            waterfallRequestId,
            adType,
            config.appKey,
            listener
        )
        // Stored before the sdk is initialized, so a cancel arriving during initialization or the
        // request hits this callback.
        lastBidRequestCallback = requestCallback

        InmobiInitializer.initializeSdk(
            appContext, config.appKey, config.adUnitId,
            object : InmobiInitializer.Listener {
                override fun onInitializationComplete(success: Boolean) {
                    // Invalidating on failure lets a later requestBid start; the listener is not
                    // notified here.
                    if (!success) {
                        val logMessage =
                            "not requesting inmobi ${adType.name} bid for waterfall request $waterfallRequestId because the sdk failed to initialize."
                        AdsLogging.logd(logMessage, "com.lantabex.ads.mopub.inmobi")
                        requestCallback.invalidate()
                        return
                    }

                    if (!requestCallback.active) {
                        // The bid request was cancelled while the sdk was initializing.
                        return
                    }

                    // Targeting from localExtras is applied only when the privacy manager allows
                    // sharing user data.
                    if (AdsPrivacyManager.canShareUserData(333)) {
                        InMobiHelper.setupTargeting(localExtras)
                    }

                    // Each request overwrites bidToken; the token reports its result to
                    // requestCallback.
                    bidToken = inmobiAudienceBidder?.createBidToken(
                        appContext, config.adUnitId, width, height, requestCallback
                    )
                    bidToken?.updateBid()
                }
            }
        )
    }

    /**
     * Bridges InMobi's bid callbacks to the listener for one waterfall request; clearing active
     * before notifying means the listener hears at most one result.
     */
    class RequestCallback(
        val inmobiAdUnitId: String,
        val waterfallRequestId: Int,
        val adType: AdType,
        val appKey: String,
        val listener: MopubSyncBidder.Listener
    ) : IMAudienceBidder.IMAudienceBidderBannerKeywordListener {

        var active = true

        fun invalidate() {
            active = false
        }

        override fun onBidFailed(error: Error) {
            val logMessage = "inmobi ${adType.name} bid request failed for waterfall request " +
                    "$waterfallRequestId: invalidated=${!active}, $error.."
            AdsLogging.logd(logMessage, "com.lantabex.ads.mopub.inmobi")

            if (!active) {
                // The bid request has been invalidated, and is no longer current.
                return
            }

            // Cleared before notifying, so a repeat callback is dropped and requestBid may start a
            // new request.
            active = false
            listener.onBidReceived(listOf(), null)
        }

        override fun onBidReceived(bid: IMAudienceBidder.IMABBidResponse?) {
            // A null response or null price is treated as a failure.
            if (bid?.price == null) {
                onBidFailed(Error("bid received was empty."))
                return
            }

            try {
                // Parsed only to validate; a non-numeric price goes to onBidFailed, which still
                // honours active.
                bid.price.toDouble()
            } catch (e: NumberFormatException) {
                onBidFailed(Error("bid received was invalid: $bid"))
                return
            }

            val logMessage = "inmobi ${adType.name} bid request received for waterfall request " +
                    "$waterfallRequestId: invalidated=${!active}, $bid."
            AdsLogging.logd(logMessage, "com.lantabex.ads.mopub.inmobi")

            if (!active) {
                // The bid request has been invalidated, and is no longer current.
                return
            }

            active = false

            // Locale.ROOT keeps a dot decimal separator on any device; with two fraction digits
            // and default HALF_EVEN rounding, 1.5 gives 1.50, 0.125 gives 0.12 and 1234.5 gives
            // 1,234.50.
            val numberFormat = NumberFormat.getNumberInstance(Locale.ROOT)
            numberFormat.minimumFractionDigits = 2
            numberFormat.maximumFractionDigits = 2
            val keywordValue = numberFormat.format(bid.price.toDouble())

            // The keyword pairs the InMobi ad unit id with the formatted price.
            val mopubKeyword = MopubKeyword(inmobiAdUnitId, keywordValue)
            listener.onBidReceived(
                listOf(mopubKeyword),
                INMOBI_BID_LOCAL_EXTRAS_KEY to InmobiBid(mopubKeyword, waterfallRequestId, appKey, inmobiAdUnitId)
            )
        }
    }
}
