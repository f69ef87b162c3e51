/*
 * Wraps another AdMediator and adds vendor keywords to each ad request before passing it on; every
 * other call goes straight to the delegate.
 */
package com.lantabex.ads.mediator

import com.lantabex.ads.data.VendorKeywordProvider

/**
 * ad mediator that provides keywords to the resulting mediator
 */
class TmgKeywordsMediator(
    internal val delegate: AdMediator,
    private val keywordProvider: VendorKeywordProvider
) : AdMediator {

    override fun initialize() = delegate.initialize()

    /**
     * Gets the keyword provider for index 0, then flat-maps it into the delegate's response
     * stream.
     */
    override fun requestAd(request: TmgAdRequest) = keywordProvider.getKeywordProvider(0).flatMapObservable { kp ->
        val keywords = kp.keywords + kp.userKeywords
        // Copies the request so the caller's instance stays unchanged, with the request's own
        // keywords first.
        val updated = request.copy(keywords = request.keywords + keywords)
        delegate.requestAd(updated)
    }

    override fun describe(): String = delegate.describe()

    override fun destroy() = delegate.destroy()

}
