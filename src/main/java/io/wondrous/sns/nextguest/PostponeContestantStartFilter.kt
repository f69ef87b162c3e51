/*
 * Picks out contestant start and end messages from realtime messages. Any other message type
 * returns false, so a filter using this drops it.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.data.model.nextguest.realtime.NextGuestContestantEndMessage
import io.wondrous.sns.data.model.nextguest.realtime.NextGuestContestantStartMessage
import io.wondrous.sns.data.model.nextguest.realtime.NextGuestRealtimeMessage

internal object PostponeContestantStartFilter : (NextGuestRealtimeMessage) -> Boolean {

    override fun invoke(it: NextGuestRealtimeMessage) =
            it is NextGuestContestantStartMessage || it is NextGuestContestantEndMessage
}
