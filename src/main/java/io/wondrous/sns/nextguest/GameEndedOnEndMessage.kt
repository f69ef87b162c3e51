/*
 * Returns the GameEnded state for any ended message and never reads the message contents.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.model.nextguest.realtime.NextGuestEndedMessage

internal object GameEndedOnEndMessage: (NextGuestEndedMessage) -> NextGuestState.GameEnded {
    override fun invoke(message: NextGuestEndedMessage) = NextGuestState.GameEnded
}
