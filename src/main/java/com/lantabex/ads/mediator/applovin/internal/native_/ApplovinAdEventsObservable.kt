/*
 * Wraps an already-loaded native ad as a shared AdEvent stream that starts with Ready and then
 * forwards the composite listener's later callbacks.
 */
package com.lantabex.ads.mediator.applovin.internal.native_

import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.lantabex.ads.mediator.AdEvent
import io.reactivex.Observable

internal object ApplovinAdEventsObservable {

    fun create(
        listeners: CompositeNativeListener,
        nativeAdView: MaxNativeAdView?,
        nativeAd: MaxAd
    ): Observable<AdEvent> {
        return Observable.create<AdEvent> { emitter ->
            val eventsListener = EventsEmitter(emitter)
            // The cancellable is set before registering, so disposing the last refCount subscriber
            // unregisters this emitter.
            emitter.setCancellable { listeners.removeListener(eventsListener) }
            listeners.addListener(eventsListener)
            eventsListener.onNativeAdLoaded(nativeAdView, nativeAd)
        }.replay(1).refCount().onErrorReturn { AdEvent.Error(it) }
    }
}
