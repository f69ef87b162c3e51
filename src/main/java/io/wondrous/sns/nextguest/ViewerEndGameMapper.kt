/*
 * Turns any game-ended realtime message into the single GameEnded state, ignoring its contents.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.model.nextguest.realtime.NextGuestEndedMessage

internal object ViewerEndGameMapper : (NextGuestEndedMessage) -> NextGuestState.GameEnded {

    override fun invoke(it: NextGuestEndedMessage) = NextGuestState.GameEnded
}
