package io.wondrous.sns.data.messages

import io.wondrous.sns.data.model.treasuredrop.TreasureDropMessage

import unnamed.aah

/**
 * Realtime message that a treasure drop ended; it carries only the drop id.
 */
data class TmgTreasureDropEndMessage(
    @aah("treasureDropId")
    override val treasureDropId: String
) : TmgTreasureDropRealtimeMessage(), TreasureDropMessage
