/*
 * Maps a realtime started message to a Waiting state that carries the message's game id.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.model.nextguest.realtime.NextGuestStartedMessage

private object StartedMessageToWaiting : (NextGuestStartedMessage) -> NextGuestState.Waiting {

    override fun invoke(it: NextGuestStartedMessage) = NextGuestState.Waiting(it.nextGuestGameData.gameId)
}
