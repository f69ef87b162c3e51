/*
 * Maps the display-phase callbacks of one ad to AdEvent items. Load, display and revenue become
 * Ready, Displayed and RevenuePaid, hiding completes the stream, and a display failure ends it
 * with an error.
 */
package com.lantabex.ads.mediator.applovin.internal.interstitial

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.lantabex.ads.mediator.AdEvent
import com.lantabex.ads.mediator.applovin.ApplovinAdDisplayException
import io.reactivex.ObservableEmitter

internal class EventsEmitter(
  private val emitter: ObservableEmitter<AdEvent>
) : MaxInterstitialAdCompositeListener() {
  override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
    emitter.tryOnError(
      ApplovinAdDisplayException(
        "onAdDisplayFailed $error, $ad",
        error
      )
    )
  }

  override fun onAdDisplayed(ad: MaxAd) {
    emitter.onNext(
      AdEvent.Displayed(ad)
    )
  }

  override fun onAdHidden(ad: MaxAd) {
    // Completion disposes the emitter, which runs its cancellable and so removes this listener
    // from the composite.
    emitter.onComplete()
  }

  override fun onAdLoaded(ad: MaxAd) {
    emitter.onNext(
      AdEvent.Ready(ad)
    )
  }

  override fun onAdRevenuePaid(ad: MaxAd) {
    emitter.onNext(
      AdEvent.RevenuePaid(ad, ad.revenue)
    )
  }

  // Clicks and load failures are not emitted as events
  override fun onAdClicked(ad: MaxAd) {
  }

  override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
  }
}
