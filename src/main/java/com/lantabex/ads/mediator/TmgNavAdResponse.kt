package com.lantabex.ads.mediator

import com.lantabex.ads.mediator.reward.RewardEvent
import io.reactivex.Observable

/**
 * Base type for responses from the mediator for reward ads
 *
 * This does not include TmgAdViewResponse.
 */
sealed class TmgNavAdResponse : TmgAdResponse() {
    /**
     * Interstitial responses also carry nav but emit AdEvent, so they are not subclasses.
     */
    abstract val events: Observable<RewardEvent>
    abstract val nav: TmgAdResponseNavigator
}
