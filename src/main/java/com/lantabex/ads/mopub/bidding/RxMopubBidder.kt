/*
 * Adapts a callback-based MopubSyncBidder to the reactive TmgAdBidder contract. requestBid wraps
 * the delegate's request in a Maybe and passes an EmittingListener that forwards the delegate's
 * result to the emitter. Disposing that Maybe cancels the pending request by its waterfall request
 * id. initialize needs no setup and completes at once.
 */
package com.lantabex.ads.mopub.bidding

import com.lantabex.ads.bidding.TmgAdBidder
import com.lantabex.ads.bidding.TmgBidRequest
import com.lantabex.ads.bidding.TmgBidResponse
import com.lantabex.ads.bidding.config.BiddingConfig
import io.reactivex.Completable
import io.reactivex.Maybe

/**
 * Implementation TMG based on synchronous mopub api to perform bid request
 */
@Deprecated("MopubSyncBidder should be moved to its own module")
class RxMopubBidder(private val delegate: MopubSyncBidder) : TmgAdBidder {
    override val networkName: String
        get() = "mopub"

    override fun describe(): String = super.describe()

    /**
     * Needs no setup. It returns Completable.complete() whatever the config.
     */
    override fun initialize(config: BiddingConfig): Completable = Completable.complete()

    override fun requestBid(request: TmgBidRequest): Maybe<TmgBidResponse> {
        // Maybe.create runs the delegate request only on subscription, once per subscriber, and
        // cancellation on dispose reuses the same waterfallRequestId.
        return Maybe.create<TmgBidResponse> { emitter ->
            delegate.requestBid(
                waterfallRequestId = request.waterfallRequestId,
                extras = request.extra,
                listener = EmittingListener(emitter)
            )
        }.doOnDispose { delegate.cancelBidRequest(request.waterfallRequestId) }
    }

    override fun toString(): String {
        return "${super.toString()}($delegate)"
    }
}
