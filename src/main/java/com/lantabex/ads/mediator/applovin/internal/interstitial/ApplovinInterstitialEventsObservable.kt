/*
 * Turns the callbacks of one loaded interstitial into a shared AdEvent stream. The first
 * subscriber registers an EventsEmitter that emits Ready at once, and errors arrive as
 * AdEvent.Error items.
 */
package com.lantabex.ads.mediator.applovin.internal.interstitial

import com.applovin.mediation.MaxAd
import com.lantabex.ads.mediator.AdEvent
import io.reactivex.Observable

internal object ApplovinInterstitialEventsObservable {
  fun create(
    listeners: CompositeInterstitialListener,
    readyAd: MaxAd
  ): Observable<AdEvent> {
    return Observable.create<AdEvent> { e ->
      val emitter = EventsEmitter(e)
      e.setCancellable { listeners.removeListener(emitter) }
      listeners.addListener(emitter)
      emitter.onAdLoaded(readyAd)
    }.replay(1).refCount().onErrorReturn { throwable -> AdEvent.Error(throwable) }
  }
}
