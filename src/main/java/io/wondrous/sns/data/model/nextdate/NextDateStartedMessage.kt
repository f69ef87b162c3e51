/*
 * Realtime message that carries the game data when a next-date game starts, typed
 * NEXT_DATE_GAME_STARTED.
 */
package io.wondrous.sns.data.model.nextdate

import io.wondrous.sns.data.realtime.MessageType

data class NextDateStartedMessage(val nextDateGameData: SnsNextDateGameData) : NextDateRealtimeMessage {
    override val type: MessageType get() = MessageType.NEXT_DATE_GAME_STARTED
}
