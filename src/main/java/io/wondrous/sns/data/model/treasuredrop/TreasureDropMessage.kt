package io.wondrous.sns.data.model.treasuredrop

import io.wondrous.sns.data.realtime.RealtimeMessage

/**
 * A realtime message about the treasure drop [treasureDropId] of a broadcast.
 */
interface TreasureDropMessage : RealtimeMessage {
    val treasureDropId: String
}
