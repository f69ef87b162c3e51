/*
 * Wraps a Nimbus banner load in an Observable and stamps each emitted response with a cache expiry
 * fifteen minutes after emission, timed by the main-thread scheduler.
 */
package com.lantabex.ads.mediator.nimbus.internal

import com.lantabex.ads.mediator.TmgAdRequest
import com.lantabex.ads.mediator.TmgAdViewResponse
import com.lantabex.ads.mediator.nimbus.config.NimbusMediatorConfig
import com.lantabex.ads.mediator.traits.withCacheExpiry

import java.util.concurrent.TimeUnit

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

internal object BannerListenerObservable {

    fun create(
        request: TmgAdRequest,
        view: NimbusAdView,
        config: NimbusMediatorConfig
    ): Observable<TmgAdViewResponse> {
        // Expiry is the emission time in milliseconds plus 900,000, so a response emitted at 1,000
        // ms expires at 901,000 ms.
        return Observable
            .create(BannerListenerOnSubscribe(request, view, config))
            .timestamp(TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .map { it.value().withCacheExpiry(it.time(TimeUnit.MILLISECONDS) + TimeUnit.MILLISECONDS.convert(15, TimeUnit.MINUTES)) }
    }
}
