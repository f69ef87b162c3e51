/*
 * Wraps an already loaded MaxAd as a stream of ad events. The subscriber's emitter is added to the
 * composite banner listener, the load is emitted at once, and disposal removes the emitter.
 */
package com.lantabex.ads.mediator.applovin.internal

import com.applovin.mediation.MaxAd
import com.lantabex.ads.mediator.AdEvent
import io.reactivex.Observable

internal object ApplovinBannerEventsObservable {

    fun create(listeners: CompositeBannerListener, maxAd: MaxAd): Observable<AdEvent> {
        // replay(1).refCount() shares one listener registration among all current subscribers and
        // replays the latest event to late ones. onErrorReturn turns a stream error into a final
        // AdEvent.Error item.
        return Observable.create<AdEvent> { source ->
            val emitter = EventsEmitter(source)

            source.setCancellable { listeners.removeListener(emitter) }
            listeners.addListener(emitter)
            emitter.onAdLoaded(maxAd)
        }
            .replay(1).refCount()
            .onErrorReturn { AdEvent.Error(it) }
    }
}
