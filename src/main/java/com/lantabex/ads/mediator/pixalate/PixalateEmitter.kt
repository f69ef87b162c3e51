/*
 * Turns the blocker's callback into an Rx Maybe result: a keyword succeeds with its pair, and null
 * completes empty.
 */
package com.lantabex.ads.mediator.pixalate

import com.lantabex.ads.mopub.MopubKeyword
import com.lantabex.ads.mopub.PixalateFraudBlocker

import kotlin.Pair

import io.reactivex.MaybeEmitter

internal class PixalateEmitter(
    private val emitter: MaybeEmitter<Pair<String, String>>
) : PixalateFraudBlocker.Listener {

    override fun onBlockingStatusComplete(keyword: MopubKeyword?) {
        if (keyword != null) {
            emitter.onSuccess(keyword.toPair())
        } else {
            // The mediator treats empty completion as "keep the original request".
            emitter.onComplete()
        }
    }
}
