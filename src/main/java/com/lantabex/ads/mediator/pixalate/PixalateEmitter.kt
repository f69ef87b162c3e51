package com.lantabex.ads.mediator.pixalate

import com.lantabex.ads.mopub.MopubKeyword
import com.lantabex.ads.mopub.PixalateFraudBlocker

import kotlin.Pair

import unnamed.bq6

internal class PixalateEmitter(
    private val emitter: bq6<Pair<String, String>>
) : PixalateFraudBlocker.Listener {

    /**
     * A null keyword completes without a value, so the caller falls back to the unmodified
     * request.
     */
    override fun onBlockingStatusComplete(keyword: MopubKeyword?) {
        if (keyword != null) {
            emitter.onSuccess(keyword.toPair())
        } else {
            emitter.onComplete()
        }
    }
}
