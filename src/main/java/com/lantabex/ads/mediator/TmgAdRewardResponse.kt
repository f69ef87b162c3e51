package com.lantabex.ads.mediator

import com.lantabex.ads.mediator.reward.RewardEvent
import unnamed.Observable2

/**
 * Copies made by addExtras keep nav, events and request; only extraData changes.
 */
data class TmgAdRewardResponse(
    override val nav: TmgAdResponseNavigator,
    override val events: Observable2<RewardEvent>,
    override val request: TmgAdRequest,
    override val extraData: Map<String, Any> = emptyMap()
) : TmgNavAdResponse()
