/*
 * Realtime message recording a diamond milestone between a gifter and a destination user, with
 * fixed "gift" application and DIAMOND_MILESTONE type values that label every instance the same
 * way.
 */
package io.wondrous.sns.data.model.diamondMilestone

import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.RealtimeMessage
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

data class DiamondMilestoneMessage(
    val milestone: Long,
    @TmgUserId val gifterUserId: String,
    @TmgUserId val destinationUserId: String
) : RealtimeMessage {
    override val application = "gift"
    override val type = MessageType.DIAMOND_MILESTONE
    override val incompatibleAction = UnsupportedFeatureAction.IGNORE
}
