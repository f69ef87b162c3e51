/*
 * Joins a client status and the viewer's streaming flag into one Pair, with the status first and
 * the flag second.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.model.nextguest.realtime.NextGuestContestantEndMessage
import io.wondrous.sns.data.model.nextguest.realtime.NextGuestContestantStartMessage
import io.wondrous.sns.data.model.nextguest.realtime.NextGuestRealtimeMessage

internal object ContestantStartOrEndFilter : (NextGuestRealtimeMessage) -> Boolean {
    override fun invoke(message: NextGuestRealtimeMessage) = message is NextGuestContestantStartMessage || message is NextGuestContestantEndMessage
}
