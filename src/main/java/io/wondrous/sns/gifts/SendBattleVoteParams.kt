package io.wondrous.sns.gifts

import io.wondrous.sns.data.model.ProductTrackingInfo
import io.wondrous.sns.data.model.VideoGiftProduct

/**
 * A vote for one battler of a battle, paid with a gift. The battler's name is what an error about
 * the vote names.
 */
data class SendBattleVoteParams(
    val battleId: String,
    val battlerUserId: String,
    val gift: VideoGiftProduct,
    val productTrackingInfo: ProductTrackingInfo,
    val battlerName: String
)
