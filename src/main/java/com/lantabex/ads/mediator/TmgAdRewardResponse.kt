/*
 * Holds a reward ad result from the mediator: its navigator, reward events, request and extra
 * data.
 */
package com.lantabex.ads.mediator

import com.lantabex.ads.mediator.reward.RewardEvent
import io.reactivex.Observable

/**
 * It overrides nav and events from TmgNavAdResponse, and extraData defaults to empty.
 */
data class TmgAdRewardResponse(
    override val nav: TmgAdResponseNavigator,
    override val events: Observable<RewardEvent>,
    override val request: TmgAdRequest,
    override val extraData: Map<String, Any> = emptyMap()
) : TmgNavAdResponse()
