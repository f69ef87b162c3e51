/*
 * Turns one AppLovin native ad load into an RxJava Observable of TmgNativeAdResponse. Subscribing
 * points the loader's ad and revenue listeners at the shared composite, adds an
 * EmittingNativeListener to it, copies the request's extras and then starts the load. A successful
 * load emits a response that carries a view builder and a click-limited event stream. A failed
 * load ends the stream with an ApplovinAdLoadException. Each response is timestamped on the
 * computation scheduler and given an expiry four hours after that stamp.
 */
package com.lantabex.ads.mediator.applovin.internal.native_

import androidx.annotation.MainThread
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.lantabex.ads.TmgAds
import com.lantabex.ads.mediator.AdEvent
import com.lantabex.ads.mediator.AdResponseInfo
import com.lantabex.ads.mediator.TmgAdRequest
import com.lantabex.ads.mediator.TmgNativeAdResponse
import com.lantabex.ads.mediator.applovin.ApplovinAdLoadException
import com.lantabex.ads.mediator.applovin.ApplovinMediator
import com.lantabex.ads.mediator.applovin.internal.applovinExtras
import com.lantabex.ads.mediator.traits.withCacheExpiry
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers.computation
import io.reactivex.ObservableOnSubscribe
import java.util.concurrent.TimeUnit.HOURS
import java.util.concurrent.TimeUnit.MILLISECONDS

internal object NativeListenerObservable {
  fun create(
      request: TmgAdRequest,
      loader: MaxNativeAdLoader,
      listeners: CompositeNativeListener,
  ): Observable<TmgNativeAdResponse> =
      Observable.create(NativeListenerOnSubscribe(request, loader, listeners))
          .timestamp(MILLISECONDS, computation())
          .map {
            // the loaded ad expires four hours after it was emitted
            val timeout = it.time(MILLISECONDS) + MILLISECONDS.convert(4, HOURS)
            it.value().withCacheExpiry(timeout)
          }

  @MainThread
  private class NativeListenerOnSubscribe(
      private val request: TmgAdRequest,
      private val loader: MaxNativeAdLoader,
      private val listeners: CompositeNativeListener,
  ) : ObservableOnSubscribe<TmgNativeAdResponse> {
    override fun subscribe(emitter: ObservableEmitter<TmgNativeAdResponse>) {
      // The loader reports only to the composite, which passes callbacks on to each listener added
      // to it.
      loader.setNativeAdListener(listeners)
      loader.setRevenueListener(listeners)

      val listener = EmittingNativeListener(request, loader, emitter, listeners)
      // If the subscriber disposes before the ad loads, this listener is removed so later loader
      // callbacks no longer reach this emitter.
      emitter.setCancellable { listeners.removeListener(listener) }
      listeners.addListener(listener)

      // pass the request's local extra parameters on to the loader
      request.applovinExtras.forEach { (key, value) -> loader.setLocalExtraParameter(key, value) }

      // The load starts last, so the listener and the extras are in place before any callback can
      // arrive.
      loader.loadAd()
    }
  }

  internal class EmittingNativeListener(
      private val request: TmgAdRequest,
      private val loader: MaxNativeAdLoader,
      private val emitter: ObservableEmitter<TmgNativeAdResponse>,
      private val listeners: CompositeNativeListener,
  ) : MaxAdViewNativeCompositeListener() {
    override fun onNativeAdLoaded(
        nativeAdView: MaxNativeAdView?,
        nativeAd: MaxAd,
    ) {
      // Once an ad exists, disposal must also destroy that ad through the loader, not just detach
      // the listener.
      emitter.setCancellable {
        loader.destroy(nativeAd)
        listeners.removeListener(this)
      }
      // If the subscriber is already gone, no response is emitted.
      if (emitter.isDisposed) return

      val tmgResponseInfo =
          mapOf(
              AdResponseInfo(
                      sourceMediator = ApplovinMediator::class.java,
                      sourceAdNetwork = nativeAd.networkName,
                      latencyMillis = nativeAd.waterfall?.latencyMillis,
                      responseObject = nativeAd,
                  )
                  .asPair,
          )

      val adBuilder =
          TmgApplovinNativeAdBuilder(TmgAds.uiContext(), nativeAd, loader)

      // takeUntil passes the first Clicked event through and then completes, so the events stream
      // ends after one click.
      val events =
          ApplovinAdEventsObservable
              .create(
                  listeners= listeners,
                  nativeAdView=nativeAdView,
                  nativeAd=nativeAd
              )
              .takeUntil { it is AdEvent.Clicked }

      // The emitter is not completed here, so the stream stays open after this response until it
      // is disposed.
      emitter.onNext(
          TmgNativeAdResponse(
              builder = adBuilder,
              events = events,
              request = request,
              extraData = tmgResponseInfo,
          ),
      )
    }

    override fun onNativeAdLoadFailed(
        adUnitId: String,
        error: MaxError,
    ) {
      // tryOnError reports the failure only while the emitter is still active, so a disposed
      // subscription does not raise it elsewhere.
      emitter.tryOnError(ApplovinAdLoadException("Failed loading ad for '$adUnitId': $error", error))
    }

    /**
     * This listener ignores revenue callbacks.
     */
    override fun onAdRevenuePaid(nativeAd: MaxAd) {
    }
  }
}
