package com.lantabex.ads.mopub.bidding

import com.lantabex.ads.bidding.TmgBidResponse
import com.lantabex.ads.mopub.MopubKeyword
import io.reactivex.MaybeEmitter

/**
 * Maps and passes on the result of a mopub bid response to a generic map
 * through the rx [MaybeEmitter] interface.
 */
class EmittingListener(private val emitter: MaybeEmitter<TmgBidResponse>) : MopubSyncBidder.Listener {

    override fun onBidReceived(bidKeywords: List<MopubKeyword>, localExtrasObject: Pair<String, Any>?) {
        // A bid arriving after disposal is dropped.
        if (!emitter.isDisposed) {
            // No keywords means no bid, so the Maybe completes empty.
            if (bidKeywords.isEmpty()) {
                emitter.onComplete()
            } else {
                // If keys repeat, the last value wins.
                emitter.onSuccess(TmgBidResponse(bidKeywords = bidKeywords.associate { it.key to it.value },
                        extra = localExtrasObject))
            }
        }
    }
}
