/*
 * Realtime message that carries the game data for an update to a next-date game.
 */
package io.wondrous.sns.data.model.nextdate

import io.wondrous.sns.data.realtime.MessageType

data class NextDateUpdatedMessage(val nextDateGameData: SnsNextDateGameData) : NextDateRealtimeMessage {
    override val type get() = MessageType.NEXT_DATE_GAME_UPDATED
}
