/*
 * Turns the shared listener set's callbacks into a RewardEvent stream for one loaded ad. The
 * emitter is registered on subscribe and removed on cancel.
 */
package com.lantabex.ads.mediator.applovin.internal.reward

import com.applovin.mediation.MaxAd
import com.lantabex.ads.mediator.reward.RewardEvent
import io.reactivex.Observable

internal object AppLovinEventsObservable {
  fun create(listeners: CompositeRewardListener, readyAd: MaxAd): Observable<RewardEvent> {
    return Observable.create {
      val eventsEmitter = EventsEmitter(it)
      it.setCancellable { listeners.removeListener(eventsEmitter).let { Unit } }
      listeners.addListener(eventsEmitter)
      // The ad is already loaded when this runs, so Ready is emitted directly instead of waiting
      // for a callback.
      eventsEmitter.onAdLoaded(readyAd)
    }.replay(1).autoConnect().onErrorReturn {
      // Errors are delivered as events instead of terminating the stream
      RewardEvent.Error(it)
    }
  }
}
