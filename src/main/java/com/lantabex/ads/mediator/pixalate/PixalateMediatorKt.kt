/*
 * Holds the shared refresh counter, the Rx wrapper around the Pixalate blocker call, and helpers
 * that attach the mediator and add keywords. The lookup runs on the background scheduler, and a
 * timeout or any error ends it as an empty Maybe.
 */
@file:JvmName("PixalateMediatorKt")

package com.lantabex.ads.mediator.pixalate

import android.content.Context

import com.lantabex.ads.TmgAds
import com.lantabex.ads.mediator.AdMediator
import com.lantabex.ads.mediator.TmgAdRequest
import com.lantabex.ads.mopub.PixalateFraudBlocker

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import kotlin.Pair

import io.reactivex.Maybe

/**
 * Process-wide, so every PixalateMediator advances the same count.
 */
internal val pixalateRequestCounter = AtomicInteger()

internal fun requestPixalateStatus(
    context: Context,
    request: TmgAdRequest,
    config: PixalateConfig
): Maybe<Pair<String, String>> {
    return Maybe
        .create<Pair<String, String>> { emitter ->
            val blockerListener = PixalateEmitter(emitter)
            PixalateFraudBlocker.requestBlockingScore(
                context,
                request.waterfallRequestId,
                config.blockingThreshold,
                config.timeoutMillis,
                config.cacheAge,
                blockerListener
            )
        }
        .timeout(config.timeoutMillis, TimeUnit.MILLISECONDS)
        .onErrorComplete()// Ensure errors do not propagate past this point
        .subscribeOn(TmgAds.backgroundScheduler)
}

fun AdMediator.withPixalate(config: PixalateConfig): AdMediator = PixalateMediator(this, config)

/**
 * A null keyword returns this same request unchanged.
 */
internal fun TmgAdRequest.addKeyword(keyword: Pair<String, String>?): TmgAdRequest = keyword?.let {
    this.copy(keywords = this.keywords + keyword)
} ?: this
