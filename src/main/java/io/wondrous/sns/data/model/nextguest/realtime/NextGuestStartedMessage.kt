/*
 * Realtime message announcing that a next-guest game has started, carrying the full game data and
 * the action to take when the client lacks support.
 */
package io.wondrous.sns.data.model.nextguest.realtime

import io.wondrous.sns.data.model.nextguest.NextGuestGameData
import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction

data class NextGuestStartedMessage(
    override val gameId: String,
    val nextGuestGameData: NextGuestGameData,
    override val incompatibleAction: UnsupportedFeatureAction
) : NextGuestRealtimeMessage {
    /**
     * Initialized to a constant, so every instance reports the started type whatever its
     * constructor arguments.
     */
    override val type: MessageType = MessageType.NEXT_GUEST_GAME_STARTED
}
