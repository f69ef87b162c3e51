/*
 * Wraps another AdMediator and adds a Pixalate fraud keyword to the requests it forwards. A
 * counter shared by all instances picks which requests run a fresh lookup, and the others reuse
 * the last keyword this instance stored. Initialize, destroy and describe pass straight to the
 * delegate.
 */
package com.lantabex.ads.mediator.pixalate

import android.content.Context

import com.lantabex.ads.TmgAds
import com.lantabex.ads.mediator.AdMediator
import com.lantabex.ads.mediator.TmgAdRequest
import com.lantabex.ads.mediator.TmgAdResponse

import io.reactivex.Observable

import kotlin.Pair

import io.reactivex.Completable

class PixalateMediator internal constructor(
    private val delegate: AdMediator,
    private val config: PixalateConfig
) : AdMediator {

    /**
     * Null until a lookup succeeds; an empty or failed lookup keeps the previous value.
     */
    private var lastPixalateKeyword: Pair<String, String>? = null

    override fun requestAd(request: TmgAdRequest): Observable<out TmgAdResponse> {

        val pixalateRequest = request.addKeyword(lastPixalateKeyword)

        // With adRequestsPerRefresh 3, counts 0, 3 and 6 run a lookup, while 1, 2, 4 and 5 reuse
        // the stored keyword.
        val executionRequest = if (pixalateRequestCounter.getAndIncrement() % config.adRequestsPerRefresh == 0) {

            requestPixalateStatus(context, pixalateRequest, config)
                .doOnSuccess { lastPixalateKeyword = it }
                // Update the most recent keyword
                .map { request.copy(keywords = request.keywords + it) }
                // Fall back to the original request if no keyword was emitted
                .defaultIfEmpty(request)
                .flatMapObservable { delegate.requestAd(it) }
        } else {
            delegate.requestAd(pixalateRequest)
        }
        return executionRequest
    }

    private val context: Context
        get() = TmgAds.appContext

    override fun initialize(): Completable = delegate.initialize()

    override fun destroy(): Unit = delegate.destroy()

    override fun describe(): String = delegate.describe()
}
