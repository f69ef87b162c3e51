package com.lantabex.ads.mediator

import io.reactivex.Observable

/**
 * A null mediator yields an empty stream, so the caller sees completion with no response.
 */
private fun AdMediator?.requestAd(request: TmgAdRequest): Observable<out TmgAdResponse> =
    this?.requestAd(request) ?: Observable.empty()
